package ru.torbevik.playlist.domain.interactor

import ru.torbevik.repository.local.PodcastEpisodeCache
import ru.torbevik.net.model.playlist.PodcastEpisode
import ru.galtezo.audioplayer.domain.interactor.PodcastEpisodeProvider

internal class GetPodcastPlaylistByEpisodeIdImpl(
    private val podcastPlaylistLocalGateway: PodcastEpisodeCache,
    private val mapPodcastEpisodeList: MapPodcastEpisodeList,
) : PodcastEpisodeProvider {

    /**
     * Reads only the local cache: the id is passed unchanged to getEpisodesByEpisodeId, and the
     * result is combined with cached authors and audio files.
     */
    override suspend fun getPodcastEpisodes(
        id: Long
    ): List<PodcastEpisode> {
        val podcastEpisodes = podcastPlaylistLocalGateway.getEpisodesByEpisodeId(id)
        return mapPodcastEpisodeList(
            podcastEpisodes = podcastEpisodes
        )
    }
}
