/*
 * Stateless helpers; copyImage leaves the target empty when the source has no drawable or no
 * constant state.
 */
package viewutils

import android.widget.ImageView

/** Helpers for ImageView. */
object ImageViews {

    /** Shows in [target] a copy of what [source] shows, scaled the same way. */
    fun copyImage(target: ImageView, source: ImageView) {
        target.scaleType = source.scaleType
        target.setImageDrawable(source.drawable?.constantState?.newDrawable()?.mutate())
    }
}
