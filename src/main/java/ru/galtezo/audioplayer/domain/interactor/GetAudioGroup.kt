/*
 * Decides whether an id plays as an audiobook or as a podcast and builds the matching AudioGroup.
 * Three cases fall back to loading the id as an audiobook: the podcast playlist check is disabled,
 * the episode lookup returns an empty list, or no series is found. Only a non-empty episode list
 * together with at least one series produces a podcast group.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.net.model.playlist.PodcastEpisode
import ru.galtezo.audioplayer.mapping.AudioBookToAudioGroupMapper
import ru.galtezo.audioplayer.mapping.PodcastToAudioGroupMapper
import ru.galtezo.audioplayer.data.model.AudioGroup
import timber.log.Timber

/**
 * Represent outside data as [AudioGroup]
 */
class GetAudioGroup(
    private val isPodcastPlaylistEnabled: IsPodcastPlaylistEnabled,
    private val getPodcastPlaylistByEpisodeId: PodcastEpisodeProvider,
    private val getAudioBook: GetAudioBook,
    private val getSeriesByBookInfoId: SeriesProvider,
    private val mapAudioBookToAudioGroup: AudioBookToAudioGroupMapper,
    private val mapPodcastToAudioGroup: PodcastToAudioGroupMapper
) {

    suspend operator fun invoke(bookId: Long): AudioGroup {

        if (!isPodcastPlaylistEnabled.isEnabled()) {
            val audiobook = getAudioBook.getBook(bookId)
            return mapAudioBookToAudioGroup.map(audiobook)
        }

        // The same bookId feeds every lookup here: the episode playlist, the series and the
        // audiobook fallback.
        val podcastPlaylist = getPodcastPlaylistByEpisodeId.getPodcastEpisodes(bookId)
        if (podcastPlaylist.isEmpty()) {
            val audiobook = getAudioBook.getBook(bookId)
            return mapAudioBookToAudioGroup.map(audiobook)
        }

        val podcasts = getSeriesByBookInfoId.getSeries(bookId)
        return if (podcasts.isNotEmpty()) {
            val seriesPlaylist: List<PodcastEpisode> = podcastPlaylist
            // Only the first series is used, and any others are ignored.
            val podcast = podcasts[0]
            mapPodcastToAudioGroup.map(podcast, seriesPlaylist)
        } else {
            // The missing series is logged as an error but not thrown, and the audiobook path
            // below still returns a group.
            Timber.e(Exception("no series found for book with id = $bookId"))
            val audioBook = getAudioBook.getBook(bookId)
            mapAudioBookToAudioGroup.map(audioBook)
        }
    }
}
