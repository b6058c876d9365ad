/*
 * Spaces out the items of a grid with spanCount columns. It assumes adapter positions fill each
 * row left to right. getItemOffsets works out the row and column from the position that the
 * overridable getItemPosition returns. isLastRow checks whether that position falls in the final
 * row, which may be only partly filled. Inner sides get half the spacing, so two neighbours add up
 * to the full gap, and includeEdge decides whether the outer sides get the full spacing or none.
 */
package ru.torbevik.ui.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GridSpacingItemDecoration(
    private val spanCount: Int = 1,
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Uses one spacing value for both the horizontal and the vertical gaps.
     */
    constructor(spanCount: Int, spacing: Int, includeEdge: Boolean) : this(spanCount, spacing, spacing, includeEdge)

    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        // Throws IllegalStateException if the list has no adapter yet, because the row count needs
        // adapter.itemCount.
        val adapter = checkNotNull(recyclerView.getAdapter())
        // Integer halves: an odd spacing of 11 gives 5 per side, so two neighbours end up 10
        // apart, not 11.
        val halfHorizontalSpacing = horizontalSpacing / 2
        val halfVerticalSpacing = verticalSpacing / 2
        val itemPosition = getItemPosition(recyclerView, view)
        val itemCount = adapter.itemCount
        val isTopRow = itemPosition < spanCount
        val isBottomRow = isLastRow(itemPosition, itemCount)
        val isStartColumn = itemPosition % spanCount == 0
        val isEndColumn = (itemPosition + 1) % spanCount == 0

        if (includeEdge) {
            outRect.left = if (isStartColumn) horizontalSpacing else halfHorizontalSpacing
            outRect.right = if (isEndColumn) horizontalSpacing else halfHorizontalSpacing

            outRect.top = if (isTopRow) verticalSpacing else halfVerticalSpacing
            outRect.bottom = if (isBottomRow) verticalSpacing else halfVerticalSpacing
        } else {
            outRect.left = if (isStartColumn) 0 else halfHorizontalSpacing
            outRect.right = if (isEndColumn) 0 else halfHorizontalSpacing

            outRect.top = if (isTopRow) 0 else halfVerticalSpacing
            outRect.bottom = if (isBottomRow) 0 else halfVerticalSpacing
        }
    }

    protected open fun getItemPosition(recyclerView: RecyclerView, view: View): Int {
        return recyclerView.getChildAdapterPosition(view)
    }

    private fun isLastRow(position: Int, itemCount: Int): Boolean {
        val mod = itemCount % spanCount
        // The row count rounds up. With 7 items in 3 columns, mod is 1, so there are 3 rows.
        // Position 6 gives 6 / 3 = 2, the last row, while position 4 gives 1 and is not in it.
        val rows = if (mod != 0) (itemCount / spanCount) + 1 else itemCount / spanCount
        return position / spanCount == rows - 1
    }
}
