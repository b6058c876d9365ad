/*
 * Draws a horizontal divider drawable under list items and reserves the room for it.
 * getItemOffsets adds the drawable's intrinsic height below every item. onDraw then paints the
 * drawable into that gap, starting after the list's padding plus leftInset on the left and ending
 * before the padding plus rightInset on the right.
 */
package ru.torbevik.ui.common.decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    private val leftInset: Int,
    private val rightInset: Int,
    private val divider: Drawable
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, divider.intrinsicHeight)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft + leftInset
        val dividerRight = parent.width - parent.paddingRight - rightInset

        val childCount = parent.childCount
        // The loop stops one short of childCount, so only the gaps between visible children get a
        // divider and the last visible child has none painted below it.
        for (i in 0 until childCount - 1) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, which is where the reserved
            // offset begins.
            val dividerTop: Int = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + divider.intrinsicHeight

            divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            divider.draw(canvas)
        }
    }
}
