/*
 * Looks up a book's series by its id through a BookInfoLoader.
 */
package ru.torbevik.di.domain

import ru.torbevik.data3.BookInfoLoader

class SeriesStore(
    private val dbBookInfos: BookInfoLoader
) {

    fun getSeries(bookId: Long) = dbBookInfos.loadBookSeries(bookId)
}
