/*
 * Backs the listened-podcasts screen from two sources: podcasts runs
 * GetLastListenedPodcastsUseCase when observed and maps each item with toView, while status and
 * podcastsList expose the state of a SimplePaginatedList fed by the remote gateway.
 * canAddToMyBooks is derived from podcasts. Clicks post the podcast id to podcastClicks. reload,
 * retry and loadMore act on the same loader, and onCleared calls reload, so the loader is
 * cancelled when the ViewModel is cleared.
 */
package ru.torbevik.feature.podcast.listened

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.pagination.SimplePaginatedList
import ru.torbevik.coroutines.AppCoroutineScope
import ru.torbevik.podcast.databinding.StringsResources
import ru.torbevik.feature.podcast.domain.gateway.LastListenedPodcastRemoteGateway
import ru.torbevik.feature.podcast.domain.usecase.GetLastListenedPodcastsUseCase
import ru.torbevik.feature.podcast.domain.usecase.IsPodcastInMyBooksEnabledUseCase
import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.podcast.databinding.toView
import ru.torbevik.ui.views.Status

internal class ListenedPodcastViewModel(
    private val isPodcastInMyBooksEnabled: IsPodcastInMyBooksEnabledUseCase,
    private val getLastListenedPodcasts: GetLastListenedPodcastsUseCase,
    lastListenedPodcastRemoteGateway: LastListenedPodcastRemoteGateway
) : ViewModel() {

    /**
     * Runs on its own AppCoroutineScope rather than viewModelScope, so its work is stopped through
     * cancel, which onCleared reaches via reload.
     */
    private val loader: SimplePaginatedList<Podcast> = SimplePaginatedList(
        defaultError = StringsResources.podcast_list_loading_error_message,
        coroutineScope = AppCoroutineScope(),
        gateway = lastListenedPodcastRemoteGateway
    )

    override fun onCleared() {
        super.onCleared()
        reload()
    }

    val status: MutableLiveData<Status>
        get() = loader.status

    val podcasts: LiveData<List<Podcast>> =
        liveData {
            // A failed load shows an empty list instead of an error
            val result: List<Podcast> = try {
                getLastListenedPodcasts().map { it.toView() }
            } catch (e: Exception) {
                emptyList()
            }
            emit(result)
        }

    /**
     * Short-circuits: an empty or null list gives false without calling the use case, while three
     * podcasts with the feature enabled give true.
     */
    val canAddToMyBooks: LiveData<Boolean> = podcasts.map {
        !it.isNullOrEmpty() && isPodcastInMyBooksEnabled()
    }

    val podcastClicks = SingleLiveEvent<Long>()

    val podcastsList: MutableLiveData<List<Podcast>>
        get() = loader.items

    fun onPodcastClick(podcast: Podcast) {
        podcastClicks.postValue(podcast.id)
    }

    fun reload() {
        loader.cancel()
    }

    fun retry() {
        loader.loadMore()
    }

    fun loadMore() {
        loader.loadMore()
    }
}
