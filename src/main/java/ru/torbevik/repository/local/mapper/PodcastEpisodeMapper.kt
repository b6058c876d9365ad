/*
 * Converts a network PodcastEpisode into a PodcastEpisodeEntity row and rebuilds it from that row
 * plus its author and audio file rows. The entity keeps only the author and audio file ids.
 * Reading back therefore needs both related rows loaded first, which are converted through
 * AuthorMapper and AudioFileMapper.
 */
package ru.torbevik.repository.local.mapper

import ru.torbevik.data.database.entity.AudioFileEntity
import ru.torbevik.data.database.entity.AuthorOfBookEntity
import ru.torbevik.data.database.entity.PodcastEpisodeEntity
import ru.torbevik.net.model.playlist.PodcastEpisode

class PodcastEpisodeMapper(private val episodeFileMapper: AudioFileMapper, private val authorMapper: AuthorMapper) {

    /**
     * Arguments are positional: episode id, podcastId, title, resourceUri, coverUrl,
     * subscriptionId, author id, audio file id, episodeOrder. The nested author and audio file are
     * not written here and need their own entities.
     */
    fun toPodcastEpisodeEntity(podcastEpisode: ru.torbevik.net.model.playlist.PodcastEpisode, podcastId: Long): PodcastEpisodeEntity {
        return PodcastEpisodeEntity(
            podcastEpisode.id,
            podcastId,
            podcastEpisode.title,
            podcastEpisode.resourceUri,
            podcastEpisode.coverUrl,
            podcastEpisode.subscriptionId,
            podcastEpisode.author.id,
            podcastEpisode.audioFile.id,
            podcastEpisode.episodeOrder)
    }

    /**
     * The caller must pass the author and audio file rows matching the ids on the episode row. The
     * ids are not compared here.
     */
    fun toPodcastEpisode(podcastEpisodeEntity: PodcastEpisodeEntity, authorEntity: AuthorOfBookEntity, audioFileEntity: AudioFileEntity): PodcastEpisode {
        return ru.torbevik.net.model.playlist.PodcastEpisode(
            id = podcastEpisodeEntity.id,
            title = podcastEpisodeEntity.title,
            coverUrl = podcastEpisodeEntity.coverUrl,
            subscriptionId = podcastEpisodeEntity.subscriptionId,
            author = authorMapper.toAuthor(authorEntity),
            audioFile = episodeFileMapper.toBookFile(audioFileEntity),
            episodeOrder = podcastEpisodeEntity.episodeOrder,
            resourceUri = podcastEpisodeEntity.resourceUri)
    }

}
