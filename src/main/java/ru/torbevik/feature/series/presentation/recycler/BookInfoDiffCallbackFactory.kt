/*
 * Serves as the DiffCallbackFactory for BookInfo by wrapping each old and new list pair in a new
 * BookInfoDiffCallback; it does no diffing itself.
 */
package ru.torbevik.feature.series.presentation.recycler

import ru.torbevik.catalog.adapter.callback.DiffCallbackFactory
import ru.torbevik.net.model.BookInfo

class BookInfoDiffCallbackFactory : DiffCallbackFactory<BookInfo> {
    override fun calculateDiff(oldList: List<BookInfo>, newList: List<BookInfo>): BookInfoDiffCallback {
        return BookInfoDiffCallback(oldList, newList)
    }
}
