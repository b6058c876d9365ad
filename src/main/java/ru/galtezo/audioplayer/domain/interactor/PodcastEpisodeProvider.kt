/*
 * Declares a suspending lookup of the podcast episodes for an id.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.net.model.playlist.PodcastEpisode

interface PodcastEpisodeProvider {

    suspend fun getPodcastEpisodes(id: Long): List<PodcastEpisode>

}
