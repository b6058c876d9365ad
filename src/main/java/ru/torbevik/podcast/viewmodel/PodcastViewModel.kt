/*
 * Pages through the episodes of one podcast. The base class drives loading through `fetchItems`,
 * which turns an item offset into a page ordinal and passes the current sort order along. Changing
 * the sort order reloads the list. When the playlist feature is enabled, creation also launches a
 * playlist update for this podcast.
 */
package ru.torbevik.podcast.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.presentation.viewmodel.BasePagedViewModel
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.playlist.domain.interactor.UpdatePodcastPlaylist
import ru.torbevik.feature.sort.domain.model.SortOrder
import ru.torbevik.sort.switchmap.GetPodcastEpisodesUseCase
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series
import ru.galtezo.audioplayer.domain.interactor.IsPodcastPlaylistEnabled

class PodcastViewModel(
    private val podcast: Series,
    private val getPodcastEpisodes: GetPodcastEpisodesUseCase,
    updatePodcastPlaylist: UpdatePodcastPlaylist,
    isPodcastPlaylistEnabled: IsPodcastPlaylistEnabled
) : BasePagedViewModel<BookInfo>() {

    private var sortOrder = SortOrder.NEW_FIRST

    init {
        if (isPodcastPlaylistEnabled.isEnabled())
            // Passes the podcast's book count, so the playlist update runs with the count known
            // when this view model is created.
            viewModelScope.launch { updatePodcastPlaylist(podcast.id, podcast.bookCount) }
    }

    fun setSortOrder(value: SortOrder) {
        // Setting the same order again returns early and does not trigger a reload.
        if (sortOrder == value) return

        sortOrder = value
        reload()
    }

    override suspend fun fetchItems(offset: Int, filters: FilterParameters): Envelope<BookInfo> =
        getPodcastEpisodes.execute(podcast, pageOrdinal = offset / GetPodcastEpisodesUseCase.PAGE_SIZE, sortOrder = sortOrder)

    override val errorResId: Int
        get() = R.string.podcast_episodes_load_error
}
