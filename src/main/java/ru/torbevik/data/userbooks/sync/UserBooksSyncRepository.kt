package ru.torbevik.data.userbooks.sync

import android.content.Context
import ru.torbevik.data3.BookRepository
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.Book
import timber.log.Timber

class UserBooksSyncRepository(
    private val context: Context,
    private val booksDb: BookRepository) {

    /**
     * Only synced books (status 0) of readingList, or of every list for a negative one, are
     * candidates, so local changes not yet sent stay.
     */
    fun removeStaleBooks(readingList: Int, booksToSync: List<Book>) : List<Book>{
        // find books to delete
        val allUserBooks = booksDb.getAllByStatus(Book.STATUS_OK).filter { readingList < 0 || it.inList(readingList) }
        val booksToDelete = ArrayList<Book>()
        for (book in allUserBooks) {
            // contains relies on Book equality, so every stored book equal to none in booksToSync
            // is deleted.
            if (!booksToSync.contains(book)) {
                booksToDelete.add(book)
            }
        }
        // delete books from DB
        for (book in booksToDelete) {
            booksDb.deleteBook(book)
            Timber.d("delete book from local DB with id " + book.id)
        }
        // Book-count observers are notified only when something was actually removed.
        if (booksToDelete.isNotEmpty()) {
            val uriBuilder = MybookDatabaseProvider.newUriBuilder()
            uriBuilder.appendPath("book_counts")
            val bookCountsUri = uriBuilder.build()
            context.contentResolver.notifyChange(bookCountsUri, null)
        }
        return booksToDelete
    }


    fun storeBooks(booksToSync: List<Book>) {
        MybookDatabaseHelper.BooksDao.saveBooks(context, booksToSync)
    }

}
