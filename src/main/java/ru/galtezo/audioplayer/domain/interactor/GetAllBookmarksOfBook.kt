/*
 * Exposes a book's bookmarks as a Flow of AudioBookmark lists by wrapping the gateway's entity
 * Flow in a hand-written Flow. Nothing runs until collection starts: collect subscribes to the
 * source with a collector that converts each emitted entity list and forwards it downstream, so
 * each database emission produces exactly one mapped emission.
 */
package ru.galtezo.audioplayer.domain.interactor

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.torbevik.data.database.entity.AudioBookmarkEntity
import ru.galtezo.audioplayer.storage.PlayerBookmarkLocalGateway
import ru.galtezo.audioplayer.data.model.AudioBookmark

class GetAllBookmarksOfBook(
    private val playerBookmarkLocalGateway: PlayerBookmarkLocalGateway
) {

    /**
     * The bookId is handed to the gateway as the group id, so bookmarks are selected by their
     * groupId column.
     */
    operator fun invoke(bookId: Long): Flow<List<AudioBookmark>> {
        val bookmarks = playerBookmarkLocalGateway.getBookmarksFlow(bookId)
        return BookmarkListFlow(bookmarks)
    }

    private class BookmarkListFlow(
        private val source: Flow<List<AudioBookmarkEntity>>
    ) : Flow<List<AudioBookmark>> {

        override suspend fun collect(collector: FlowCollector<List<AudioBookmark>>) {
            source.collect(BookmarkListCollector(collector))
        }

        private class BookmarkListCollector(
            private val collector: FlowCollector<List<AudioBookmark>>,
        ) : FlowCollector<List<AudioBookmarkEntity>> {

            /**
             * An empty entity list is forwarded as an empty list, so collectors still see the
             * bookmark set become empty.
             */
            override suspend fun emit(value: List<AudioBookmarkEntity>) {
                val bookmarks = value.map { it.transform() }
                collector.emit(bookmarks)
            }

            /**
             * createdAt is stored as epoch milliseconds and is wrapped in a Date here; the other
             * fields copy across unchanged.
             */
            private fun AudioBookmarkEntity.transform(): AudioBookmark {
                return AudioBookmark(
                    id = id,
                    groupId = groupId,
                    trackId = trackId,
                    trackTitle = trackTitle,
                    position = position,
                    createdAt = Date(createdAt)
                )
            }
        }
    }
}
