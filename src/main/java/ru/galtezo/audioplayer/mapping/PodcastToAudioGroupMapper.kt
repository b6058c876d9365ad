package ru.galtezo.audioplayer.mapping

import java.util.concurrent.TimeUnit
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.playlist.PodcastEpisode
import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.domain.interactor.PlaylistUriFactory
import ru.galtezo.audioplayer.player.format.PlayerChapterNameFormatter
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode2

class PodcastToAudioGroupMapper(
    private val parseTrackUrlToUri: PlaylistUriFactory,
    private val formatPlayerChapterName: PlayerChapterNameFormatter,
    private val staticFilePathBuilder: UriFactory
) {

    fun map(podcast: Series, podcastPlaylist: List<PodcastEpisode>): AudioGroup {
        // mediaId comes from the audio file id, while the episode ids come from the episode
        // itself, so two episodes sharing a file would share a mediaId.
        val tracks: List<PodcastEpisode2> = podcastPlaylist.mapIndexed { index, track ->
            PodcastEpisode2(
                mediaId = track.audioFile.id.toString(),
                seriesEpisodeId = track.id,
                realEpisodeId = track.id,
                permissionId = track.subscriptionId,
                bookId = track.id,
                uri = parseTrackUrlToUri.createUri(track.audioFile.url),
                mediaUri = track.resourceUri,
                title = formatPlayerChapterName.format(track.title, index),
                author = track.author.coverName ?: podcast.name,
                duration = TimeUnit.SECONDS.toMillis(track.audioFile.seconds),
                iconUri = staticFilePathBuilder.buildUri(track.coverUrl, 800, 480),
                seriesId = podcast.id,
                seriesTitle = podcast.name
            )
        }

        return AudioGroup(
            id = podcast.id,
            groupType = AudioGroupType.PODCAST,
            title = podcast.name,
            author = podcast.author?.coverName ?: podcast.name,
            coverUrl = podcast.cover,
            tracks = tracks
        )
    }
}
