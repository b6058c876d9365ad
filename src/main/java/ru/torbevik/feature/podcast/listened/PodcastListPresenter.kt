/*
 * Loads once, when podcasts first gets an active observer. The liveData builder calls the
 * repository, maps each podcast to a list item and emits one value; it does not run again after
 * completing.
 */
package ru.torbevik.feature.podcast.listened

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import ru.torbevik.feature.podcast.domain.repository.ListenedPodcastsRepository
import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.podcast.databinding.toView

/**
 * The listened podcasts as list items; a failed load shows an empty list.
 */
internal class PodcastListPresenter(
    private val listenedPodcasts: ListenedPodcastsRepository
) : ViewModel() {

    val podcasts: LiveData<List<Podcast>> = liveData {
        val result: List<Podcast> = try {
            listenedPodcasts.getListenedPodcasts().map { it.toView() }
        } catch (e: Exception) {
            // Any exception is swallowed, so the screen sees the same empty list for a failure as
            // for no podcasts.
            emptyList()
        }
        emit(result)
    }
}
