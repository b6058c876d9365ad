/*
 * Converts a podcast Series and its episode list into a PODCAST-type AudioGroup, with one
 * PodcastEpisode track per episode in list order. Track values come from each episode and its
 * audio file. podcastId and podcastTitle come from the series and repeat on every track, and the
 * group's id, name and cover are the series' own.
 */
package ru.galtezo.audioplayer.mapping

import java.util.concurrent.TimeUnit
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.playlist.PodcastEpisode as PodcastEpisodeModel
import ru.galtezo.audioplayer.data.model.AudioGroup
import ru.galtezo.audioplayer.data.model.AudioGroupType
import ru.galtezo.audioplayer.domain.interactor.PlaylistUriFactory
import ru.galtezo.audioplayer.player.format.PlayerChapterNameFormatter
import ru.galtezo.audioplayer.player.playlist.PodcastEpisode

class PodcastToAudioGroupMapper(
    private val parseTrackUrlToUri: PlaylistUriFactory,
    private val formatPlayerChapterName: PlayerChapterNameFormatter,
    private val staticFilePathBuilder: UriFactory
) {

    fun map(podcast: Series, podcastPlaylist: List<PodcastEpisodeModel>): AudioGroup {
        // mediaId is the audio file id, while bookmarkId, statisticsId and serverBookId all take
        // the episode id. Each track gets its own episode cover, and the 800 and 480 arguments
        // match the audiobook mapper.
        val tracks: List<PodcastEpisode> = podcastPlaylist.mapIndexed { index, track ->
            PodcastEpisode(
                mediaId = track.audioFile.id.toString(),
                bookmarkId = track.id,
                statisticsId = track.id,
                subscriptionId = track.subscriptionId,
                serverBookId = track.id,
                path = parseTrackUrlToUri.createUri(track.audioFile.url),
                resourceUrl = track.resourceUri,
                name = formatPlayerChapterName.format(track.title, index),
                authorName = track.author.coverName ?: podcast.name,
                durationMs = TimeUnit.SECONDS.toMillis(track.audioFile.seconds),
                iconPath = staticFilePathBuilder.buildUri(track.coverUrl, 800, 480),
                podcastId = podcast.id,
                podcastTitle = podcast.name
            )
        }

        // podcast.author is nullable and read with ?., while each episode's author is read
        // directly; both fall back to the series name when coverName is null.
        return AudioGroup(
            id = podcast.id,
            type = AudioGroupType.PODCAST,
            name = podcast.name,
            author = podcast.author?.coverName ?: podcast.name,
            cover = podcast.cover,
            tracks = tracks
        )
    }
}
