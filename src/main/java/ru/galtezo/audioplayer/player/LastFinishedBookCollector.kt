package ru.galtezo.audioplayer.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.j3.h_2
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.player.playlist.AudioBookChapter
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode2

class LastFinishedBookCollector(
    private val service: PlayerService
) : FlowCollector<Unit> {

    /**
     * Each emission saves progress for the current track. The Unit value carries no data and only
     * triggers the save.
     */
    override suspend fun emit(value: Unit) {
        val trackState = h_2.o(h_2.n(service.trackStateOf))
        // Only audiobook chapters and podcast episodes are saved. Any other track state, including
        // null, is ignored without error.
        when (trackState) {
            is AudioBookChapter -> {
                service.progressRepositoryOf.save(
                    serverId = trackState.bookId,
                    groupType = AudioGroupType.AUDIOBOOK
                )
            }
            is PodcastEpisode2 -> {
                // Podcasts are saved by serverBookId, while audiobooks use bookId.
                service.progressRepositoryOf.save(
                    serverId = trackState.serverBookId,
                    groupType = AudioGroupType.PODCAST
                )
            }
        }
    }
}
