/*
 * Gives each item spacing above and below and nothing at the sides, so consecutive items end up 2
 * * spacing apart. The Context constructor reads spacing from a dimension resource in pixels.
 */
package ru.torbevik.ui.common.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    constructor(context: Context, spacingRes: Int) : this(context.resources.getDimensionPixelSize(spacingRes))

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        outRect.set(0, spacing, 0, spacing)
    }
}
