/*
 * Loads map files for a book from the book_map_files table of the app's content provider, on the
 * IO dispatcher. Each method runs one query, filtered by text-book id, by audiobook id or by
 * either. It reads only the first matching row with readMapFiles and logs the result. It returns
 * null when the resolver gives no cursor or no rows match, and use closes the cursor in every
 * case.
 */
package ru.torbevik.data

import android.content.Context
import u.a.a.a.logging.AppLogger.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.torbevik.common.database.isNotEmpty
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.MapFiles
import ru.torbevik.net.model.readMapFiles

class MapFilesGateway(private val context: Context) {

    suspend fun getTextBookMapFiles(textBookId: Long): MapFiles? = withContext(Dispatchers.IO) {
        // A null cursor from the resolver makes the whole call return null.
        context.contentResolver.query(
            MybookDatabaseProvider.buildTableUri("book_map_files"),
            null,
            "book_map_files.book_map_files_book_id=? ",
            arrayOf(textBookId.toString()),
            null
        )?.use {
            // Only the first row is read; any further matches are ignored.
            if (it.moveToFirst()) {
                val mapFiles = it.readMapFiles()
                log("MapFiles loaded in reader for text book $textBookId = $mapFiles")
                mapFiles
            } else {
                null
            }
        }
    }

    suspend fun getAudioBookMapFiles(audioBookId: Long): MapFiles? = withContext(Dispatchers.IO) {
        context.contentResolver.query(
            MybookDatabaseProvider.buildTableUri("book_map_files"),
            null,
            "book_map_files.book_map_files_audiobook_id=? ",
            arrayOf(audioBookId.toString()),
            null
        )?.use {
            // Emptiness is checked first, so the cursor must still be moved to its first row
            // before reading.
            if (it.isNotEmpty) {
                it.moveToFirst()
                val mapFiles = it.readMapFiles()
                log("MapFiles loaded in reader for audiobook $audioBookId = $mapFiles")
                mapFiles
            } else {
                null
            }
        }
    }

    /**
     * The same id is bound to both columns, so a row matches as either a text book or an
     * audiobook; when several rows match, whichever comes first in the cursor is used.
     */
    suspend fun getMapFilesForBook(bookId: Long): MapFiles? = withContext(Dispatchers.IO) {
        context.contentResolver.query(
            MybookDatabaseProvider.buildTableUri("book_map_files"),
            null,
            "book_map_files.book_map_files_book_id=?  OR " +
                    "book_map_files.book_map_files_audiobook_id=? ",
            arrayOf(bookId.toString(), bookId.toString()),
            null
        )?.use {
            if (it.moveToFirst()) {
                val mapFiles = it.readMapFiles()
                log("MapFiles loaded in reader for book $bookId = $mapFiles")
                mapFiles
            } else {
                log("MapFiles are missing for book with id $bookId")
                null
            }
        }
    }
}
