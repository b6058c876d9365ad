/*
 * Puts spacing on every side of each item except the left side of adapter position 0, so two
 * neighbouring items sit 2 * spacing apart. The Context constructor reads spacing from a dimension
 * resource, converted to pixels.
 */
package ru.torbevik.ui.common.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    constructor(context: Context, spacingRes: Int) : this(context.resources.getDimensionPixelSize(spacingRes))
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, spacing, spacing, spacing)
        } else {
            outRect.set(spacing, spacing, spacing, spacing)
        }
    }
}
