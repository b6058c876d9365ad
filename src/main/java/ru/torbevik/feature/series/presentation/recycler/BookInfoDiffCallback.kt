/*
 * Tells DiffUtil how two BookInfo lists differ: rows are matched by id, and a matched row counts
 * as unchanged only when both lists hold the same instance.
 */
package ru.torbevik.feature.series.presentation.recycler

import androidx.recyclerview.widget.DiffUtil
import ru.torbevik.net.model.BookInfo

/**
 * Diff callback for [BookInfo] items
 */
class BookInfoDiffCallback(
    private val oldList: List<BookInfo>,
    private val newList: List<BookInfo>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int = newList.size
    override fun getOldListSize(): Int = oldList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Reference identity, not equals, so an equal but newly built BookInfo for the same id is
        // still reported as changed and rebound.
        return oldList[oldItemPosition] === newList[newItemPosition]
    }
}
