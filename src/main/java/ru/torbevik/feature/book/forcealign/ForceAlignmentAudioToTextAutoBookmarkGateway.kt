/*
 * Builds a text bookmark for a book from its audiobook auto-bookmark. getBookmark finds the book's
 * map files and fetches the audio and text auto-bookmarks from the server. It also reads the
 * stored local audio bookmark and keeps the newer audio one. It then maps that bookmark's file and
 * position to text coordinates, locally or through the server, and wraps them in an XpathBookmark.
 * Any failure yields null instead of an exception.
 */
package ru.torbevik.feature.book.forcealign

import ru.torbevik.bookmark.model.Bookmark2
import ru.torbevik.bookmark.model.XpathBookmark
import ru.torbevik.data.MapFilesGateway
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.mapfile.AlignmentTextBookmark
import ru.torbevik.forcealign.gateway.ForceAlignmentGateway
import ru.torbevik.bookmark.interactor.FindBookmark
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.MapFiles
import ru.galtezo.audioplayer.data.model.mappers.AudioBookmarkMappers

internal class ForceAlignmentAudioToTextAutoBookmarkGateway(
    private val api: MyBookApi,
    private val appDatabase: AppDatabase,
    private val findBookmark: FindBookmark,
    private val mapFilesGateway: MapFilesGateway
) : ForceAlignmentGateway<XpathBookmark> {

    override suspend fun getBookmark(audioBookId: Long): XpathBookmark? {
        return try {
            val mapFiles = mapFilesGateway.getMapFilesForBook(audioBookId) ?: return null
            // From here on audioBookId is the id from the map files, not the argument; without it
            // there is no bookmark.
            val audioBookId = mapFiles.audiobookId ?: return null
            val textBookId = mapFiles.bookId
            // A server failure is logged and becomes null, so the local copy can still be used.
            val audioBookmark = runCatching {
                api.getAudioAutoBookmark(audioBookId).await()
            }.onFailure {
                timber.log.Timber.e(Exception(it))
            }.getOrNull()
            // The text bookmark only supplies the version of the result; without it the version is
            // 0.
            val textBookmark = runCatching {
                api.getTextAutoBookmark(textBookId).await()
            }.onFailure {
                timber.log.Timber.e(Exception(it))
            }.getOrNull()

            val dtoBookmark = appDatabase.audioAutoBookmarkDao().findById(audioBookId)
            val boBookmark = AudioBookmarkMappers.mapBOToDTO(dtoBookmark)
            // If pickNewer yields no audio bookmark there is nothing to convert, so null is
            // returned.
            val audioModel = Bookmark2.pickNewer(
                audioBookmark?.let { with(AudioBookmarkMappers) { it.toAudioAutoBookmarkModel() } },
                boBookmark
            ) ?: return null
            // Local lookup first, the server conversion is used when it fails
            var textBookmarkCoordinates: AlignmentTextBookmark? = runCatching {
                findBookmark(
                    position = audioModel.position,
                    audioId = audioModel.file,
                    mapFiles = mapFiles
                )
            }.getOrElse {
                timber.log.Timber.e(
                    Exception(
                        "Error while trying to findBookmark for bookId: $textBookId$" +
                                ", file ${audioModel.file}, position: ${audioModel.position} ", it
                    )
                )
                // Only a thrown error reaches the server conversion; a null returned by
                // findBookmark is kept.
                loadTextBookmarkFromServer(audioModel.position, audioModel.file, mapFiles)
            }

            with(textBookmarkCoordinates ?: return null) {
                // Timing and device fields come from the audio bookmark, while enabled is false
                // and offset is 0.
                XpathBookmark(
                    bookId = textBookId,
                    xpath = xpath,
                    part = part,
                    serverBookmarkedAt = audioModel.serverBookmarkedAt,
                    serverTimeNow = audioModel.serverTimeNow,
                    version = textBookmark?.version
                        ?: 0,
                    bookmarkedAt = audioModel.bookmarkedAt,
                    resourceUri = "/api/auto-bookmarks/${textBookId}/",
                    enabled = false,
                    offset = 0,
                    deviceName = audioModel.deviceName
                )
            }
        } catch (e: Throwable) {
            // Any Throwable from the steps above is logged and reported as no bookmark.
            timber.log.Timber.e(Exception("Error while converting audio autobookmark to text", e))
            null
        }
    }

    private suspend fun loadTextBookmarkFromServer(
        position: Long,
        fileOffset: Long,
        mapFiles: MapFiles
    ): AlignmentTextBookmark? {
        // Asks the server to convert an audio file position to text coordinates using the map
        // files id; errors are logged and give null.
        return runCatching {
            api.convertAudioToText(
                mapFiles.id, position, fileOffset
            ).await()
        }.onFailure {
            timber.log.Timber.e(
                Exception(
                    "Error while converting audio to text for file $fileOffset at position $position with server",
                    it
                )
            )
        }.getOrNull()
    }

    override suspend fun convertBookmark(audioBookmark: XpathBookmark): XpathBookmark {
        // This gateway produces bookmarks only through getBookmark; converting an existing
        // bookmark always throws.
        throw IllegalStateException("This method should not be called.")
    }
}
