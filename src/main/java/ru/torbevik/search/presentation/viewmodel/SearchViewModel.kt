/*
 * Searches for the current query and publishes the results, recommended books and a screen status
 * through LiveData. A new non-blank query starts load(), which cancels earlier jobs and asks the
 * search use case for results. A failure logs the error, sends analytics and sets retry status. A
 * success sends analytics and publishes the Search. For an empty result, it also starts a separate
 * coroutine that shows recommendations.
 */
package ru.torbevik.search.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker.EventBuilder
import ru.torbevik.contenttype.switchmap.primary.GetSearchResultsUseCase
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.search.Search
import ru.torbevik.net.model.search.isNullOrEmpty
import ru.torbevik.partner.usecase.GetBookRecommendationsUseCase
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import ru.torbevik.util.network.ApiException
import timber.log.Timber

class SearchViewModel(
    private val getSearchResultsUseCase: GetSearchResultsUseCase,
    private val getBookRecommendationsUseCase: GetBookRecommendationsUseCase
) : ViewModel() {

    private var searchJob: Job? = null
    private var recommendationsJob: Job? = null

    val searchResult = MutableLiveData<Search>()
    val books = MutableLiveData<List<BookInfo>>()
    val hasBookRecommendations = MutableLiveData<Boolean>()

    val status = MutableLiveData<Status>()

    /**
     * Setting the same value returns early, so no search is repeated, and a blank value is stored
     * but starts no search. search() runs the current query again explicitly.
     */
    var query: String = ""
        set(value) {
            if (field == value) return
            field = value
            if (value.isNotBlank()) {
                search()
            }
        }

    fun search() {
        load()
    }

    private fun load() {
        // Both earlier jobs are cancelled first, so an older query's results or recommendations
        // cannot be published over those of the new one.
        searchJob?.cancel()
        recommendationsJob?.cancel()
        searchJob = viewModelScope.launch {
            status.value = StatusView.FACTORY.loading()
            // Cleared while loading, and set again only by the recommendations coroutine.
            hasBookRecommendations.value = false

            val search: Search

            try {
                search = getSearchResultsUseCase.get(query, SUGGESTED_COUNT)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                onLoadError(e)
                return@launch
            }

            onLoadSuccess(search)
        }
    }

    /**
     * Runs as its own coroutine, so load() cancels it separately from searchJob when a new search
     * starts.
     */
    private fun loadBookRecommendations() : Job {
        return viewModelScope.launch {
            // Recommendations are already loaded and there is no search result: show them again
            if (!books.value.isNullOrEmpty() && searchResult.value.isNullOrEmpty()) {
                status.value = StatusView.FACTORY.readingWantEmpty()
                hasBookRecommendations.value = !books.value.isNullOrEmpty()

                return@launch
            }

            val bookRecommendations = try {
                getBookRecommendationsUseCase.get()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.e(Exception(e))
                // A failed recommendations load shows retry but leaves books and
                // hasBookRecommendations as they were.
                status.value = StatusView.FACTORY.retry()
                return@launch
            }

            status.value = StatusView.FACTORY.readingWantEmpty()
            books.value = bookRecommendations
            hasBookRecommendations.value = !bookRecommendations.isNullOrEmpty()
        }
    }

    private fun onLoadError(e: Throwable) {
        Timber.e(Exception(e))
        trackSearchFailure(e)

        status.value = StatusView.FACTORY.retry()

        // Sent for every failure, with zero results and no status code.
        EventBuilder(R.string.event_name_search_searchFail).run {
            putResourceKey(R.string.event_param_search_word, query)
            putResourceKey(R.string.event_param_search_results, "0")
            sendToScreenLogger()
        }
    }

    private fun onLoadSuccess(search: Search) {
        trackSearchResult(search)

        if (search.isEmpty()) {
            // Only an empty result fetches recommendations, and the job is kept so the next load()
            // can cancel it. That job then sets the status instead of this method.
            recommendationsJob = loadBookRecommendations()
        } else {
            status.value = StatusView.FACTORY.content()
        }

        searchResult.value = search
    }

    private fun trackSearchFailure(e: Throwable) {
        EventBuilder(R.string.event_search_search).run {
            put("result", "empty")
            sendToEventLogger()
        }

        // Only ApiException carries statusCode, so only then is another searchFail event sent,
        // this one with the fail code.
        if (e is ApiException) {
            EventBuilder(R.string.event_name_search_searchFail).run {
                putResourceKey(R.string.event_param_search_word, query)
                putResourceKey(R.string.event_param_search_results, "0")
                putResourceKey(R.string.event_param_code_fail, e.statusCode.toString())
                sendToScreenLogger()
            }
        }
    }

    private fun trackSearchResult(search: Search) {
        val value = if (search.isEmpty()) "empty" else "yes"
        EventBuilder(R.string.event_search_search).run {
            put("result", value)
            sendToEventLogger()
        }
        EventBuilder(R.string.event_name_search_searchSuccess).run {
            putResourceKey(R.string.event_param_search_word, query)
            putResourceKey(R.string.event_param_search_results, search.totalCount.toString())
            sendToScreenLogger()
        }
    }

    private companion object {
        /**
         * Passed to getSearchResultsUseCase.get together with the query.
         */
        private const val SUGGESTED_COUNT = 4
    }

}
