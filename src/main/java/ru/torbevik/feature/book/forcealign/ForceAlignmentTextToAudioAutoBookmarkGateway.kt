/*
 * Builds an audiobook auto-bookmark from the reader's text auto-bookmark for the linked edition.
 * getBookmark first looks up the map files that tie the text and audio editions together. It then
 * fetches the remote text and audio bookmarks, reads the stored text bookmark and keeps the newer
 * text one. That text position is mapped to an audio segment, either locally or through the
 * server, and wrapped in an AudioAutoBookmarkModel. getBookmark logs any failure and returns null
 * instead of throwing.
 */
package ru.torbevik.feature.book.forcealign

import android.os.Build
import java.util.concurrent.TimeUnit
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.bookmark.model.Bookmark2
import ru.torbevik.data.MapFilesGateway
import ru.torbevik.data.database.AppDatabase
import ru.torbevik.data.mapfile.AlignmentAudioBookmark
import ru.torbevik.data.mapper.toTextAutoBookmarkModel
import ru.torbevik.bookmark.interactor.FindAudioSegment
import ru.torbevik.forcealign.gateway.ForceAlignmentGateway
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.MapFiles
import timber.log.Timber

class ForceAlignmentTextToAudioAutoBookmarkGateway(
    private val api: MyBookApi,
    private val findAudioSegment: FindAudioSegment,
    private val appDatabase: AppDatabase,
    private val mapFilesGateway: MapFilesGateway,
) : ForceAlignmentGateway<AudioAutoBookmarkModel> {

    override suspend fun convertBookmark(bookmark: AudioAutoBookmarkModel): AudioAutoBookmarkModel {
            return convertAudioBookmark(bookmark)
    }

    suspend fun convertAudioBookmark(audioBookmark: AudioAutoBookmarkModel): AudioAutoBookmarkModel {
        throw IllegalStateException("This method should not be called.")
    }

    override suspend fun getBookmark(bookId: Long): AudioAutoBookmarkModel? {
        return try {
            // Without map files there is no edition to align against, so the result is null.
            val mapFile = mapFilesGateway.getAudioBookMapFiles(bookId) ?: return null
            // mapFile.bookId is the text book id; it keys both the remote text bookmark request
            // and the local database lookup.
            val mapText = mapFile.bookId ?: return null
            // A failed remote fetch becomes null, so the locally stored bookmark can still be
            // used.
            val textAutoBookmark = try {
                api.getTextAutoBookmark(mapText).await()
            } catch (e: Throwable) {
                Timber.e(Exception(e))
                null
            }
            // The audio bookmark only contributes its version; when it can't be fetched, the
            // version falls back to 0.
            val audioAutoBookmark = try {
                api.getAudioAutoBookmark(mapFile.audiobookId).await()
            } catch (e: Throwable) {
                Timber.e(Exception(e))
                null
            }
            val bookmarkModel = appDatabase.textBookmarkDao().findById(mapText)
                ?.toTextAutoBookmarkModel()

            // If pickNewer yields null, there is no text position to convert, so null is returned.
            val textBookmarkModel = Bookmark2.pickNewer(
                textAutoBookmark?.toTextAutoBookmarkModel(),
                bookmarkModel
            ) ?: return null
            // Сначала пробуем сделать это локально
            val audioSegment = try {
                findAudioSegment(textBookmarkModel.xpath, textBookmarkModel.part, mapFile)
            } catch (e: Throwable) {
                Timber.e(Exception("Error while trying to findAudioSegment for bookId: $bookId path: ${textBookmarkModel.xpath}", e))
                // The server fallback runs only when the local search throws; a local null result
                // returns null without asking the server.
                loadAudioBookmarkFromServer(mapFile, textBookmarkModel.xpath, textBookmarkModel.part)
            } ?: return null

            // Timestamps come from the chosen text bookmark, and the segment's seconds become
            // milliseconds, e.g. 125 s gives 125000.
            AudioAutoBookmarkModel(
                bookId = audioSegment.audiobookId,
                serverBookmarkedAt = textBookmarkModel.serverBookmarkedAt,
                version = audioAutoBookmark?.version ?: 0,
                deviceName = Build.MODEL,
                serverTimeNow = textBookmarkModel.serverTimeNow,
                bookmarkedAt = textBookmarkModel.bookmarkedAt,
                resourceUri = "/api/audio-auto-bookmarks/${audioSegment.audiobookId}",
                position = TimeUnit.SECONDS.toMillis(audioSegment.positionInSeconds),
                file = audioSegment.file
            )
        } catch (e: Throwable) {
            Timber.e(Exception("Error while converting audio autobookmark to text", e))
            null
        }
    }

    private suspend fun loadAudioBookmarkFromServer(
        files: MapFiles,
        text: String?,
        part: String
    ): AlignmentAudioBookmark? {
        // A null text position is replaced by a fixed xpath before the request; any failure is
        // logged and yields null.
        return try {
            api.convertTextToAudio(
                files.id,
                text ?: "div[1]/p[1]/text()[1]",
                part
            ).await()
        } catch (e: Throwable) {
            Timber.e(Exception("Error while trying to get text segment for $text with server", e))
            null
        }
    }
}
