/*
 * Returns the stored info of the last opened text book, but only if that book still exists in the
 * local repository and can be opened. The id comes from GetLastOpenedTextBookId, the action from
 * BookActionResolver and the info from BookInfoStore. A missing id, a missing book or any other
 * action gives null.
 */
package ru.torbevik.switchmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.data3.BookRepository
import ru.torbevik.net.model.BookInfo
import ru.torbevik.di.domain.BookInfoStore
import ru.torbevik.bookactions.BookActionResolver
import ru.torbevik.webreader.usecase.GetLastOpenedTextBookId

class GetLastOpenedTextBook(
    private val dbBooks: BookRepository,
    private val getBookOpenableState: BookActionResolver,
    private val bookInfoLocalGateway: BookInfoStore,
    private val getLastOpenedTextBookId: GetLastOpenedTextBookId
) {

    suspend operator fun invoke(): BookInfo? = withContext(Dispatchers.IO) {

        val id = getLastOpenedTextBookId.invoke()

        var result: BookInfo? = null
        if (id != null) {
            val book = dbBooks.getBookByInfoId(id)
            if (book != null) {
                // Any other resolved action leaves result null, so a stored book that cannot be
                // opened is not returned.
                when (getBookOpenableState.resolveAction(book)) {
                    BookActionResolver.Action.OPEN,
                    BookActionResolver.Action.REOPEN,
                    BookActionResolver.Action.OPEN_FROM_START -> {
                        result = bookInfoLocalGateway.getBookInfo(id)
                    }
                    else -> Unit
                }
            }
        }
        result
    }
}
