/*
 * Mutable series holder for the book card; data-class equality compares all five fields, including
 * the book list.
 */
package ru.torbevik.ui.bookcard.model

import ru.torbevik.net.model.BookInfo

data class Series(
    var id: Long = 0,
    var title: String? = null,
    var activeBookCount: Int = 0,
    var bookInfo: List<BookInfo> = emptyList(),
    var isPodcast: Boolean = false
)
