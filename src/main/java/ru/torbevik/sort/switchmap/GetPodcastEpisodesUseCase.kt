/*
 * Fetches one page of episodes for a podcast: the sort order becomes an ordering field, the page
 * number becomes an offset, and each returned item is unwrapped to its book.
 */
package ru.torbevik.sort.switchmap

import ru.torbevik.feature.sort.domain.model.SortOrder
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series

/**
 * One page of a podcast's episodes in the chosen order. Pages hold PAGE_SIZE episodes and are
 * counted from 0.
 */
class GetPodcastEpisodesUseCase(private val api: MyBookApi) {

    suspend fun execute(podcast: Series, pageOrdinal: Int, sortOrder: SortOrder): Envelope<BookInfo> {
        val ordering = when (sortOrder) {
            SortOrder.NEW_FIRST -> "-episode_order"
            SortOrder.OLD_FIRST -> "episode_order"
        }
        // Offset is pageOrdinal times PAGE_SIZE: page 0 starts at 0, and page 2 starts at 40.
        val envelope = api.getPodcastEpisodes(podcast.id, PAGE_SIZE, pageOrdinal * PAGE_SIZE, ordering).await()
        return Envelope(envelope.meta, envelope.objects.map { it.book })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
