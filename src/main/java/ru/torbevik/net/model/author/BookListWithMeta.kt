/*
 * Holder that pairs paging metadata with a list of books, both empty by default.
 */
package ru.torbevik.net.model.author

import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.MetaData

class BookListWithMeta {
    var meta: MetaData = MetaData()
    var objects: List<BookInfo> = emptyList()
}
