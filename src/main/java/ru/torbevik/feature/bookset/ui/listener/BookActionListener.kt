/*
 * Callbacks for a tap and a long press on a book.
 */
package ru.torbevik.feature.bookset.ui.listener

import ru.torbevik.net.model.BookInfo

interface BookActionListener {
    fun onBookClicked(bookInfo: BookInfo)
    fun onBookLongClicked(bookInfo: BookInfo)
}
