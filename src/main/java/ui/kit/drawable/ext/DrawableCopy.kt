package ui.kit.drawable.ext

import android.graphics.drawable.Drawable

/**
 * A separate copy of this drawable (from its constant state, mutated so that changing the copy
 * leaves the shared state alone); null when the drawable has no constant state.
 */
fun Drawable.copy(): Drawable? = constantState?.newDrawable()?.mutate()
