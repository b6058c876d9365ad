/*
 * Adds the same horizontal gap of space pixels to the left and right of every list item, with no
 * vertical offset.
 */
package ru.torbevik.ui.recommendation

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Публичный класс декорации списка [RecyclerView]
 *
 * @param space - Int
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) =
        outRect.set(space, 0, space, 0)
}
