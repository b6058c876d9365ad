/*
 * Reads a book's reading progress from the book repository, moving the call onto the IO dispatcher
 * instead of the caller's thread.
 */
package ru.torbevik.bookactions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.data3.BookRepository
import ru.torbevik.net.model.ReadingProgress

class GetBookProgress(
    private val dbBooks: BookRepository
) {
    suspend fun getProgress(bookId: Long): ReadingProgress = withContext(Dispatchers.IO) {
        dbBooks.getReadingProgress(bookId)
    }
}
