/*
 * Supplies the sync's input by returning every book row from the book repository, unfiltered; the
 * caller picks rows by status. Deletes and updates of single rows go through the database helper,
 * using the held context.
 */
package ru.torbevik.data.userbooks.sync2

import android.content.Context
import ru.torbevik.data3.BookRepository
import ru.torbevik.gang018.utils.MybookDatabaseHelper.BooksDao
import ru.torbevik.net.model.Book

class UserBooksLocalRepository(
    private val context: Context,
    private val booksDb: BookRepository
) {

    fun loadChangedBooks(): List<Book> = booksDb.getAllBooks()

    fun deleteBook(book: Book) {
        BooksDao.deleteByBook(context, book)
    }

    fun updateBook(book: Book) {
        BooksDao.update(context, book)
    }
}
