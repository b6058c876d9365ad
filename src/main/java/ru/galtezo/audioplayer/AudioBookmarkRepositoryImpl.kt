/*
 * Persists and reads audio auto-bookmarks through the DAO, converting between the model and the
 * stored form with AudioBookmarkMappers in both directions. saveBookmark and convertBookmark both
 * go through insertBookmark, so every write follows the same path.
 */
package ru.galtezo.audioplayer

import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.bookmark.model.Bookmark2
import ru.torbevik.data.database.dao.AudioAutoBookmarkDao
import ru.torbevik.forcealign.gateway.AudioBookmarkRepository
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers

class AudioBookmarkRepositoryImpl(
        private val dao: AudioAutoBookmarkDao
) : AudioBookmarkRepository<AudioAutoBookmarkModel> {
    /**
     * Accepts the wider Bookmark2 type but casts it, so any other Bookmark2 subtype throws
     * ClassCastException before anything is written.
     */
    suspend fun saveBookmark(bookmark: Bookmark2): Bookmark2 {
        return insertBookmark(bookmark as AudioAutoBookmarkModel)
    }

    override suspend fun getBookmark(id: Long): AudioAutoBookmarkModel? {
        return AudioBookmarkMappers.mapBOToDTO(dao.findById(id))
    }

    /**
     * Stores the bookmark locally, as saveBookmark does.
     */
    override suspend fun convertBookmark(bookmark: AudioAutoBookmarkModel): AudioAutoBookmarkModel =
        insertBookmark(bookmark)

    /**
     * Returns the same instance it was given, not a row read back from the DAO, so nothing the
     * insert sets on the stored row appears in the result.
     */
    suspend fun insertBookmark(bookmark: AudioAutoBookmarkModel): AudioAutoBookmarkModel {
        dao.insert(AudioBookmarkMappers.mapDTOToBO(bookmark))
        return bookmark
    }
}
