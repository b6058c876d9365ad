/*
 * Registers a scroll listener that runs action whenever the list nears its end, once on every
 * qualifying scroll event.
 */
package ru.torbevik.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.setOnScrollAlmostEnd(offset: Int = 5, layoutManager: LinearLayoutManager, action: () -> Unit) {
    this.addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()

                // With 20 items and offset 5, this fires once row 15 shows; it also needs the
                // first visible row to be past 0, so an unscrolled list never fires.
                if (firstVisibleItemPosition > 0 && lastVisibleItemPosition >= layoutManager.itemCount - offset)
                    action.invoke()
            }
        }
    )
}
