/*
 * Handles the local side of the user's books. It deletes a book's database row and its downloaded
 * files, and writes book updates to the repository, running both on the IO dispatcher.
 */
package ru.torbevik.data.userbooks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.data.BooksFilesStorage
import ru.torbevik.data3.BookRepository
import ru.torbevik.net.model.Book
import ru.torbevik.player.download.DeleteAudioBookFiles

class UserBooksGateway(
    private val booksDb: BookRepository,
    private val deleteAudioBookFiles: DeleteAudioBookFiles,
    private val booksFilesStorage: BooksFilesStorage,
) {

    suspend fun removeBook(bookInfoId: Long) {
        withContext(Dispatchers.IO) {
            val book = booksDb.getBookByInfoId(bookInfoId)
            // An unknown bookInfoId does nothing, so repeated removals are harmless.
            if ( book != null ) {
                booksDb.deleteBook(book)
                // Audio books have their files deleted through DeleteAudioBookFiles and other
                // books through BooksFilesStorage, both keyed by bookInfoId.
                if ( book.isAudioBook() ) {
                    deleteAudioBookFiles.deleteFiles(book.bookInfoId)
                } else {
                    booksFilesStorage.removeAllBookFiles(book.bookInfoId)
                }
            }
        }
    }

    suspend fun saveBook(book: Book) {
        withContext(Dispatchers.IO) {
            booksDb.updateBook(book)
        }
    }

}
