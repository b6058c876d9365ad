/*
 * Fetches one page of search results of a single SearchType, sending the query, a page size of 10
 * and the given offset to the matching API call. The suspend invoke awaits that call's result.
 * invokeRx wraps the same call in an RxJava Single for Rx callers.
 */
package ru.torbevik.contenttype.switchmap.primary

import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import ru.torbevik.search.type.SearchType
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Envelope

class GetSearchResultsPage constructor(private val api: MyBookApi) {
    // Each page holds 10 results starting at the given offset.
    suspend operator fun invoke(
        query: String,
        type: SearchType,
        offset: Int
    ): Envelope<*> {
        // The when is exhaustive over the enum, so a new SearchType fails to compile until it gets
        // a branch here.
        return when (type) {
            SearchType.BOOK -> api.searchBooks(query, 10, offset).await()
            SearchType.BOOKSETS -> api.searchBooksets(query, 10, offset).await()
            SearchType.AUDIOBOOK -> api.searchAudiobooks(query, 10, offset).await()
            SearchType.AUTHOR -> api.searchAuthors(query, 10, offset).await()
            SearchType.SERIES -> api.searchSeries(query, 10, offset).await()
            SearchType.PODCASTS -> api.searchPodcasts(query, 10, offset).await()
            SearchType.NICHE -> api.searchNiches(query, 10, offset).await()
            SearchType.GENRE -> api.searchGenres(query, 10, offset).await()
            SearchType.TAG -> api.searchTags(query, 10, offset).await()
            SearchType.RIGHTHOLDERS -> api.searchRightHolders(query, 10, offset).await()
        }
    }

    fun invokeRx(
        query: String,
        type: SearchType,
        offset: Int
    ): Single<Envelope<*>> {
        // rxSingle starts the coroutine on subscription, and an exception from invoke reaches the
        // subscriber as onError.
        return rxSingle { invoke(query, type, offset) }
    }
}
