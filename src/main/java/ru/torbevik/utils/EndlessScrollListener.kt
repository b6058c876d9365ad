/*
 * Turns NestedScrollView scroll callbacks into two abstract hooks. Every change goes to onScrolled
 * as a delta, and a downward scroll that reaches the bottom of the last child calls onLoadMore.
 * Before each load call it compares the layout manager's item count with the last count it saw,
 * and advances or resets the page to match.
 */
package ru.torbevik.utils

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * For a list inside a NestedScrollView: reports every scroll through onScrolled, and asks for more
 * items through onLoadMore when scrolling down reaches the end of the content. The page counts the
 * times the list has grown since the listener was set; totalItemsCount is the list's item count.
 * Callers keep their own guard against asking twice while a page loads.
 */
abstract class EndlessScrollListener(
    private val layoutManager: RecyclerView.LayoutManager?
) : NestedScrollView.OnScrollChangeListener {

    private var currentPage = 0
    private var previousTotalItemCount = 0

    abstract fun onLoadMore(page: Int, totalItemsCount: Int)

    /**
     * dx and dy are the change since the last call; scrollX and scrollY the new position.
     */
    abstract fun onScrolled(dx: Int, dy: Int, scrollX: Int, scrollY: Int)

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onScrolled(scrollX - oldScrollX, scrollY - oldScrollY, scrollX, scrollY)

        // Upward or sideways scrolls, and an empty scroll view, never ask for more.
        if (scrollY <= oldScrollY || v.childCount == 0) return
        val content = v.getChildAt(v.childCount - 1)
        // At the end once the offset covers the content height minus the viewport: content 2000 px
        // tall in an 800 px view is at the end from scrollY 1200.
        val atEnd = scrollY >= content.measuredHeight - v.measuredHeight
        if (!atEnd) return

        // A null layout manager counts as 0 items, so the page keeps its value and onLoadMore gets
        // 0.
        val totalItemCount = layoutManager?.itemCount ?: 0
        if (totalItemCount > previousTotalItemCount) {
            currentPage++
            previousTotalItemCount = totalItemCount
        } else if (totalItemCount < previousTotalItemCount) {
            // The list was reset
            currentPage = 0
            previousTotalItemCount = totalItemCount
        }
        // Called on every downward scroll at the end, even when the count has not changed; the
        // page is then unchanged.
        onLoadMore(currentPage, totalItemCount)
    }
}
