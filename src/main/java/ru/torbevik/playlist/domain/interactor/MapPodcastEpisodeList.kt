/*
 * Turns cached podcast episode rows into domain episodes by reading each episode's author and
 * audio file from the local caches and passing all three to the mapper. Every referenced author
 * and audio file must already be cached.
 */
package ru.torbevik.playlist.domain.interactor

import ru.torbevik.data.database.entity.AudioFileEntity
import ru.torbevik.data.database.entity.AuthorOfBookEntity
import ru.torbevik.data.database.entity.PodcastEpisodeEntity
import ru.torbevik.repository.local.AudioFileCache
import ru.torbevik.repository.local.AuthorOfBookCache
import ru.torbevik.repository.local.mapper.PodcastEpisodeMapper
import ru.torbevik.net.model.playlist.PodcastEpisode

class MapPodcastEpisodeList(
    private val playlistAuthorGateway: AuthorOfBookCache,
    private val playlistEpisodeFileGateway: AudioFileCache,
    private val podcastEpisodeMapper: PodcastEpisodeMapper
) {

    suspend operator fun invoke(
        podcastEpisodes: List<PodcastEpisodeEntity>
    ): List<PodcastEpisode> {
        // Each distinct author is read once: episodes with author ids 5, 5, 7 give two cache
        // reads, for 5 and 7.
        val authorIds = podcastEpisodes.map { it.authorId }
            .distinct()
        val authorList = mutableListOf<AuthorOfBookEntity>()
        authorIds.forEach { authorId ->
            val author = playlistAuthorGateway.getAuthorOfBook(authorId)
            // A missing author makes !! throw a NullPointerException, so the whole call fails
            // instead of skipping that episode.
            authorList.add(author!!)
        }
        // Audio files are loaded in episode order so they can be matched by index below
        val audioFileList = mutableListOf<AudioFileEntity>()
        podcastEpisodes.forEach { entity ->
            val audioFile = playlistEpisodeFileGateway.getAudioFile(entity.audioFileId)
            audioFileList.add(audioFile!!)
        }
        return podcastEpisodes.mapIndexed { index, podcastEpisodeEntity ->
            val author = authorList.first { authorEntity ->
                authorEntity.id == podcastEpisodeEntity.authorId
            }
            // audioFileList[index] is the file read for this same episode, since both lists follow
            // podcastEpisodes order.
            podcastEpisodeMapper.toPodcastEpisode(podcastEpisodeEntity, author, audioFileList[index])
        }
    }
}
