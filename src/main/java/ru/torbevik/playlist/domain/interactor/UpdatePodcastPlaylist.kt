/*
 * Returns a book's podcast playlist, preferring the local cache. When the cached episode count
 * differs from the caller's playlistSize, it fetches the list from the API, stores each episode
 * with its author and audio file under the book id, and returns the server list. Otherwise it maps
 * the cached rows through MapPodcastEpisodeList.
 */
package ru.torbevik.playlist.domain.interactor

import ru.torbevik.repository.local.AudioFileCache
import ru.torbevik.repository.local.AuthorOfBookCache
import ru.torbevik.repository.local.PodcastEpisodeCache
import ru.torbevik.repository.local.mapper.AudioFileMapper
import ru.torbevik.repository.local.mapper.AuthorMapper
import ru.torbevik.repository.local.mapper.PodcastEpisodeMapper
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.playlist.PodcastEpisode

class UpdatePodcastPlaylist(
    private val api: MyBookApi,
    private val shouldUpdatePodcastPlaylist: PlaybackState,
    private val mapPodcastEpisodeList: MapPodcastEpisodeList,
    private val podcastPlaylistLocalGateway: PodcastEpisodeCache,
    private val playlistAuthorGateway: AuthorOfBookCache,
    private val playlistEpisodeFileGateway: AudioFileCache,
    private val authorMapper: AuthorMapper,
    private val episodeFileMapper: AudioFileMapper,
    private val podcastEpisodeMapper: PodcastEpisodeMapper
) {

    suspend operator fun invoke(
        bookId: Long,
        playlistSize: Int
    ): List<PodcastEpisode> {
        val podcastEpisodes = podcastPlaylistLocalGateway.getEpisodesByBook(bookId)
        // Reload from the server and refresh the local copy when the stored episode count differs
        return if (shouldUpdatePodcastPlaylist.hasEpisodeCountChanged(playlistSize, podcastEpisodes)) {
            val episodesFromServer = api.getPodcastPlaylist(bookId).await()
            episodesFromServer.forEach {
                // Each server episode produces three cache writes: the episode, its author and its
                // audio file, each built with the same bookId.
                val episodeEntity = podcastEpisodeMapper.toPodcastEpisodeEntity(
                    podcastEpisode = it,
                    podcastId = bookId
                )
                podcastPlaylistLocalGateway.saveEpisode(podcastEpisode = episodeEntity)
                playlistAuthorGateway.saveAuthorOfBook(
                    authorOfBook = authorMapper.toAuthorOfBookEntity(
                        author = it.author,
                        bookId = bookId
                    )
                )
                playlistEpisodeFileGateway.saveAudioFile(
                    audioFileEntity = episodeFileMapper.toAudioFileEntity(
                        audioFile = it.audioFile,
                        bookId = bookId
                    )
                )
            }
            // The server list is returned as fetched, without reading back what was just saved, so
            // this branch skips the cache mapping.
            episodesFromServer
        } else {
            mapPodcastEpisodeList(
                podcastEpisodes = podcastEpisodes
            )
        }
    }
}
