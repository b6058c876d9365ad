package ru.torbevik.e0.u0.shelves

import android.content.Context
import ru.torbevik.data3.ShelfRepository
import ru.torbevik.gang018.utils.MybookDatabaseHelper.V1ShelvesDao
import ru.torbevik.net.model.Book

/**
 * Работает с полками локально
 */
class ShelvesLocalGateway(
    private val context: Context,
    private val dbShelves: ShelfRepository
) {

    fun removeBookFromShelves(book: Book) {
        val shelves = dbShelves.getShelvesForBook(book)
        shelves
            .forEach {
                // Entries with status 2 are deleted outright; others become 3 and their shelf 1.
                if (it.status == 2) {
                    V1ShelvesDao.deleteBookEntry(context, it)
                } else {
                    it.status = 3
                    it.shelf.status = 1
                    dbShelves.updateShelfBook(it)
                    // Kept marked, so the next shelf sync sends the removal.
                    return@forEach
                }
                // Runs only for an entry with status 2.
                V1ShelvesDao.deleteBookById(context, it)
                val shelf = it.shelf
                // Its shelf ends at status 0 after the entry is handled.
                shelf.status = 0
                dbShelves.updateShelf(shelf)
            }
    }
}
