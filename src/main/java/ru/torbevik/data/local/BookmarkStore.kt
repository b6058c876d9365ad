package ru.torbevik.data.local

import android.content.Context

import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.gang018.utils.MybookDatabaseProvider
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookmark
import ru.torbevik.net.model.readBookmark
import ru.torbevik.net.model.toContentValues

/**
 * Local bookmark storage backed by the bookmarks table of the app content provider.
 */
class BookmarkStore(
        private val context: Context
) : BookmarksGateway {

    override suspend fun saveBookmark(bookmark: Bookmark): Bookmark {
        // Any existing row with the same local or server id is removed first, so saving never
        // leaves a duplicate.
        deleteBookmarkRows(bookmark)
        // The freshly inserted row is read back so the caller gets the stored copy with its new
        // local id.
        return queryBookmarks("_id = ${MybookDatabaseHelper.insertAndGetId("bookmarks", bookmark.toContentValues())}").first()
    }

    override suspend fun removeBookmark(id: Long) {
        MybookDatabaseHelper.deleteById(context, "bookmarks", id)
    }

    override suspend fun getAllBookmarks(bookId: Long): List<Bookmark> {
        return queryBookmarks("book = '${BookInfo.getResourceUri(bookId)}'")
    }

    /**
     * Replaces every local bookmark of the book with the given list.
     */
    override suspend fun syncBookmarks(bookId: Long, bookmarks: List<Bookmark>) {
        val selection = "book = '${BookInfo.getResourceUri(bookId)}'"

        MybookDatabaseHelper.deleteRowsCount(context, "bookmarks", selection)

        // Server bookmarks are stored locally under new ids, keeping the server id aside
        for (bookmark in bookmarks) {
            // The server's id came in as serverId; the local id is given on insert.
            bookmark.id = 0
            bookmark.status = "ok"
            MybookDatabaseHelper.insertAndGetId("bookmarks", bookmark.toContentValues())
        }
        timber.log.Timber.d("saveBookmarks: book #$bookId => ${bookmarks.map { "${it.id}(" + it.serverId }}")
    }

    private fun queryBookmarks(selection: String): List<Bookmark> {
        return context.contentResolver.query(
                MybookDatabaseProvider.buildTableUri("bookmarks"),
                null,
                selection,
                null,
                null
        )?.use { cursor ->
            val list = ArrayList<Bookmark>(cursor.count)
            if (cursor.moveToFirst()) {
                // Stepping back one row lets the loop below start at the first row.
                cursor.moveToPrevious()
                while (cursor.moveToNext()) {
                    list.add(cursor.readBookmark())
                }
            }
            list
        } ?: emptyList()
    }

    private fun deleteBookmarkRows(bookmark: Bookmark) {
        // A bookmark with neither id has never been stored, so there is nothing to delete.
        if (bookmark.id == 0L && bookmark.serverId == 0L) {
            return
        }

        // The local id wins over the server id when both are set.
        val selection = when {
            bookmark.id != 0L -> "_id = ${bookmark.id}"
            bookmark.serverId != 0L -> "server_id = ${bookmark.serverId} "
            else -> "_id = ${bookmark.id} or server_id = ${bookmark.serverId}"
        }

        MybookDatabaseHelper.deleteRowsCount(context, "bookmarks", selection)
    }
}
