/*
 * Builds V1ShelvesBook links between a book and a shelf from book_shelves rows and back. Each
 * reader takes one side from its caller and fetches the other through the application's
 * shelfRepository by the id stored in the row. Writing stores both sides only as ids, so the two
 * directions depend on each other's column names.
 */
package ru.torbevik.net.model

import android.content.ContentValues
import android.database.Cursor
import ru.torbevik.MyBookApplication
import ru.torbevik.data3.BaseRepository

/** Читает [Cursor] в [V1ShelvesBook] с подгрузкой [Book] */
fun Cursor.readV1ShelvesBookWithBook(book: Book): V1ShelvesBook {

    return V1ShelvesBook().apply {
        id = getLong(getColumnIndex("_id"))
        createdAt = BaseRepository.convertDbToApi(getString(getColumnIndex("book_shelves_created_at")))
        changedAt = BaseRepository.convertDbToApi(getString(getColumnIndex("book_shelves_changed_at")))
        resourceUri = getString(getColumnIndex("book_shelves_resource_uri"))
        status = getInt(getColumnIndex("book_shelves_status"))
        this.book = book

        val shelfId = getLong(getColumnIndex("book_shelves_shelf_id"))
        // The shelf is fetched by the stored id, so each row read makes a repository call.
        shelf = MyBookApplication.getInstance().dependencies.shelfRepository.getShelfById(shelfId)
    }
}

/** Читает [Cursor] в [V1ShelvesBook] с подгрузкой [V1Shelf] */
fun Cursor.readV1ShelvesBookWithShelf(shelf: V1Shelf): V1ShelvesBook {

    return V1ShelvesBook().apply {
        id = getLong(getColumnIndex("_id"))
        createdAt = BaseRepository.convertDbToApi(getString(getColumnIndex("book_shelves_created_at")))
        changedAt = BaseRepository.convertDbToApi(getString(getColumnIndex("book_shelves_changed_at")))
        resourceUri = getString(getColumnIndex("book_shelves_resource_uri"))
        status = getInt(getColumnIndex("book_shelves_status"))

        val bookId = getLong(getColumnIndex("book_shelves_book_id"))
        // The stored book id is the bookInfo id written by toContentValues, so it is resolved with
        // getBookByBookInfoId.
        book = MyBookApplication.getInstance().dependencies.shelfRepository.getBookByBookInfoId(bookId)
        this.shelf = shelf
    }
}

/** Сериализует [V1ShelvesBook] в [ContentValues] (включая `book.bookInfo.id` и `shelf.id`) */
fun V1ShelvesBook.toContentValues(): ContentValues {
    return ContentValues().apply {
        // A zero id marks an unsaved link, so _id is omitted and left to the database.
        if (id != 0L) {
            put("_id", id)
        }
        // Dates go through convertApiToDb, the reverse of the convertDbToApi used when reading.
        put("book_shelves_created_at", BaseRepository.convertApiToDb(createdAt))
        put("book_shelves_changed_at", BaseRepository.convertApiToDb(changedAt))
        // book and shelf are dereferenced directly, so both must be set before serialising.
        put("book_shelves_book_id", book.bookInfo.id)
        put("book_shelves_shelf_id", shelf.id)
        put("book_shelves_resource_uri", resourceUri)
        put("book_shelves_status", status)
    }
}
