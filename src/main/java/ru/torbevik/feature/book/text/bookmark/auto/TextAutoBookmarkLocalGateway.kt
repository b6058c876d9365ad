/*
 * Acts as the local repository for text auto-bookmarks. getBookmark reads a book's stored entity
 * as the model. convertBookmark builds an entity from an incoming model, stores it through the DAO
 * and returns it mapped back, and saveBookmarkRx runs that store as an RxJava Completable.
 */
package ru.torbevik.feature.book.text.bookmark.auto

import android.os.Build
import kotlinx.coroutines.rx2.rxCompletable
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.data.database.dao.TextBookmarkDao
import ru.torbevik.data.database.entity.TextAutoBookmarkEntity
import ru.torbevik.data.mapper.toTextAutoBookmarkModel
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import java.util.Date

class TextAutoBookmarkLocalGateway(
    private val textAutoBookmarkDao: TextBookmarkDao
) : AudioBookmarkRepository<XpathBookmark> {

    override suspend fun getBookmark(bookId: Long) =
        textAutoBookmarkDao.findById(bookId)?.toTextAutoBookmarkModel()

    override suspend fun convertBookmark(bookmark: XpathBookmark): XpathBookmark {
        // A null or zero version falls back to the stored entity's version, then to 0. For
        // example, incoming null with stored 7 gives 7, and incoming 9 gives 9.
        val lastSyncedBookmarkVersion = bookmark.version
            ?.takeIf { it != 0L }
            ?: textAutoBookmarkDao.findById(
                id = bookmark.bookId
            )?.version ?: 0L

        val autobookmark = TextAutoBookmarkEntity(
            bookId = bookmark.bookId,
            isPreview = bookmark.enabled,
            offset = bookmark.offset,
            xpath = bookmark.xpath,
            part = bookmark.part,
            resourceUri = bookmark.resourceUri,
            version = lastSyncedBookmarkVersion,
            deviceName = bookmark.deviceName ?: Build.MODEL,
            serverBookmarkedAt = bookmark.serverBookmarkedAt,
            serverTimeNow = bookmark.serverTimeNow,
            bookmarkedAt = Date(),
        )
        textAutoBookmarkDao.insert(autobookmark)
        return autobookmark.toTextAutoBookmarkModel()
    }

    fun saveBookmarkRx(bookmark: XpathBookmark) = rxCompletable {
        convertBookmark(bookmark)
    }
}
