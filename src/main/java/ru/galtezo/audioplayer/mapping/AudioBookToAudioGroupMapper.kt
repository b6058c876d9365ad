/*
 * Converts an Audiobook into an AUDIOBOOK-type AudioGroup, turning each file into an
 * AudioBookChapter in file order. Per-chapter values come from the file (id, url, title, length),
 * while book-level values (ids, author, cover, title) are copied onto every chapter.
 */
package ru.galtezo.audioplayer.mapping

import java.util.concurrent.TimeUnit
import ru.torbevik.data.storage.UriFactory
import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.data.model.Audiobook
import ru.galtezo.audioplayer.domain.interactor.PlaylistUriFactory
import ru.galtezo.audioplayer.player.format.PlayerChapterNameFormatter
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter

class AudioBookToAudioGroupMapper(
    private val parseTrackUrlToUri: PlaylistUriFactory,
    private val formatPlayerChapterName: PlayerChapterNameFormatter,
    private val staticFilePathBuilder: UriFactory
) {

    fun map(audiobook: Audiobook): AudioGroup {
        // The formatter receives the zero-based position in files, so chapter names depend on list
        // order. bookId, statisticsId and bookmarkId all receive the book id, and only mediaId
        // identifies the file. Lengths arrive in seconds and become milliseconds, e.g. 90 s gives
        // 90,000 ms.
        val tracks: List<AudioBookChapter> = audiobook.files.mapIndexed { index, track ->
            AudioBookChapter(
                mediaId = track.id.toString(),
                bookId = audiobook.id,
                statisticsId = audiobook.id,
                subscriptionId = audiobook.subscriptionId,
                path = parseTrackUrlToUri.createUri(track.url),
                name = formatPlayerChapterName.format(track.title, index),
                authorName = audiobook.author ?: audiobook.name,
                durationMs = TimeUnit.SECONDS.toMillis(track.seconds),
                iconPath = staticFilePathBuilder.buildUri(audiobook.cover, 800, 480),
                bookmarkId = audiobook.id,
                bookTitle = audiobook.name
            )
        }

        // When the book has no author, its name fills the author field, which matches the
        // chapters' authorName fallback.
        return AudioGroup(
            id = audiobook.id,
            type = AudioGroupType.AUDIOBOOK,
            name = audiobook.name,
            author = audiobook.author ?: audiobook.name,
            cover = audiobook.cover,
            tracks = tracks
        )
    }
}
