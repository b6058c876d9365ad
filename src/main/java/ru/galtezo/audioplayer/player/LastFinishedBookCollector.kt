/*
 * Records the last finished book. On each Unit signal it reads the current track from the service
 * once, then saves that track's book id with its group type.
 */
package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode

class LastFinishedBookCollector(
    private val service: PlayerService
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        // first() suspends until the track state flow emits, then stops collecting it, so each
        // signal leads to at most one save.
        val trackState = service.trackStateOf.first()
        when (trackState) {
            is AudioBookChapter -> {
                service.lastFinishedBookSaverOf.save(
                    id = trackState.bookId,
                    trackType = AudioGroupType.AUDIOBOOK
                )
            }
            is PodcastEpisode -> {
                // Podcast episodes save serverBookId instead of a bookId.
                service.lastFinishedBookSaverOf.save(
                    id = trackState.serverBookId,
                    trackType = AudioGroupType.PODCAST
                )
            }
            // When no track is loaded, the signal is ignored.
            null -> Unit
        }
    }
}
