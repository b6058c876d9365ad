/*
 * Loads an author page (the author, ten popular books, ten popular audiobooks and similar authors)
 * and drives the subscribe button for that author. Construction logs a screen view, then one
 * coroutine runs the four loads in order on the main thread, and each load writes its result into
 * its own LiveData. The button state is derived from the author load status, the loaded author and
 * a flag for a request in progress. Taps go through onChangeSubscriptionStatus, which may first
 * ask for push notifications, then send a subscribe or unsubscribe request, update isFavorite on
 * the cached author and emit one-shot toast or error events.
 */
package ru.torbevik.author

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.state.LoadStatus
import ru.torbevik.livedata.combineLatest
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.R
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.analytics.params.applyCampaignInfo
import ru.torbevik.analytics.params.applySourceInfo
import ru.torbevik.notification.manager.AppNotificationManager
import ru.torbevik.e0.u.flag.SubscriptionMessage
import ru.torbevik.gang018.utils.filter.BookFilter
import ru.torbevik.gang018.utils.filter.toQueryMap
import ru.torbevik.model.BooksTypeFilter
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.exc.ApiException
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.ui.views.SubscriptionButtonView
import timber.log.Timber

/**
 * args is read only by trackScreenView, to add source and campaign details to the screen event.
 */
internal class AuthorViewModel(
    private val authorId: Long,
    private val api: MyBookApi,
    private val appNotificationManager: AppNotificationManager,
    private val args: Bundle
) : ViewModel() {

    /**
     * Parent of every coroutine started from scope, so cancelling it in onCleared stops pending
     * loads and subscription requests.
     */
    private val viewModelJob: CompletableJob = Job()
    /**
     * The main dispatcher lets the loaders assign LiveData.value directly after each await, which
     * must happen on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    val author = MutableLiveData<Author>()
    val booksByPopularity = MutableLiveData<Envelope<BookInfo>>()
    val audioBooksByPopularity = MutableLiveData<Envelope<BookInfo>>()
    val similarAuthors = MutableLiveData<List<Author>>()

    /**
     * True while a subscribe or unsubscribe request is running; the resolver then reports LOADING
     * whatever the load status is.
     */
    private val subscriptionUpdating = MutableLiveData<Boolean>(false)
    val loadingState = MutableLiveData<LoadStatus>()
    val subscriptionState: LiveData<SubscriptionButtonView.State> = combineLatest(
        loadingState,
        author,
        subscriptionUpdating,
        SubscriptionStateResolver
    )
    /**
     * These three are one-shot events; pushMessage carries the default notification channel id so
     * the UI can ask the user to enable it.
     */
    val toastEvents = SingleLiveEvent<SubscriptionMessage>()
    val errorMessage = SingleLiveEvent<Int>()
    val pushMessage = SingleLiveEvent<String>()

    /**
     * The screen view is tracked before loading starts, so it is logged even if every request
     * fails.
     */
    init {
        trackScreenView()
        loadData()
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    fun reload() {
        loadData()
    }

    /**
     * The loads run one after another, not in parallel, and each catches its own failure, so a
     * failed author request does not stop the book or similar-author requests.
     */
    private fun loadData() = scope.launch {
        loadAuthor()
        loadAuthorBooksByPopularity()
        loadAuthorAudioBooksByPopularity()
        loadSimilarAuthors()
    }

    private suspend fun loadAuthor() {
        runCatching {
            // Only the author load updates loadingState, and it sets LOADING before the await so
            // the button shows LOADING until the author arrives or fails.
            loadingState.value = LoadStatus.LOADING
            api.getAuthor(authorId).await()
        }.onSuccess {
            author.value = it
            loadingState.value = LoadStatus.SUCCESS
        }.onFailure {
            Timber.e(Exception("Error while loading author", it))
            loadingState.value = LoadStatus.ERROR
        }
    }

    private suspend fun loadAuthorBooksByPopularity() {
        runCatching {
            // Query for this author's books only, limited to 10 results; the audiobook load below
            // is the same except for the type.
            api.getFilteredBooks(
                (
                    BookFilter.Builder()
                        .withAuthorId(authorId)
                        .withLimit(10)
                        .withType(BooksTypeFilter.BOOKS.apiValue)
                        .build()
                ).toQueryMap()
            ).await()
        }.onSuccess {
            booksByPopularity.value = it
        }.onFailure {
            Timber.e(Exception("Error while loading author books by popularity", it))
        }
    }

    private suspend fun loadAuthorAudioBooksByPopularity() {
        runCatching {
            api.getFilteredBooks(
                (
                    BookFilter.Builder()
                        .withAuthorId(authorId)
                        .withLimit(10)
                        .withType(BooksTypeFilter.AUDIOBOOKS.apiValue)
                        .build()
                ).toQueryMap()
            ).await()
        }.onSuccess {
            audioBooksByPopularity.value = it
        }.onFailure {
            Timber.e(Exception("Error while loading author audio books by popularity", it))
        }
    }

    private suspend fun loadSimilarAuthors() {
        runCatching {
            api.getSimilarAuthors(authorId).await()
        }.onSuccess {
            similarAuthors.value = it
        }.onFailure {
            Timber.e(Exception("Error while loading similar authors", it))
        }
    }

    private suspend fun subscribeForAuthor() {
        runCatching {
            val response = api.subscribeToAuthor(authorId).await()
            // An unsuccessful HTTP response is turned into an ApiException carrying the error body
            // text, so it takes the onFailure path like a network error.
            if (!response.isSuccessful) {
                throw ApiException(response.errorBody()?.string())
            }
        }.onSuccess {
            toastEvents.value = SubscriptionMessage(R.string.author_subscribe_success, true)
            trackSubscriptionChange(true)
            // The cached Author is changed in place and then set again so observers and the
            // derived button state see the new isFavorite; if no author is loaded, null is set
            // again.
            val updatedAuthor = author.value
            updatedAuthor?.isFavorite = true
            author.value = updatedAuthor
            // The flag is cleared on both success and failure so the button can leave LOADING.
            subscriptionUpdating.value = false
        }.onFailure {
            Timber.e(Exception("Failed to subscribe to author", it))
            errorMessage.value = R.string.author_subscribe_failed
            subscriptionUpdating.value = false
        }
    }

    private suspend fun unsubscribeFromAuthor() {
        runCatching {
            val response = api.unsubscribeFromAuthor(authorId).await()
            if (!response.isSuccessful) {
                throw ApiException(response.errorBody()?.string())
            }
        }.onSuccess {
            toastEvents.value = SubscriptionMessage(R.string.author_unsubscribe_success, false)
            trackSubscriptionChange(false)
            val updatedAuthor = author.value
            updatedAuthor?.isFavorite = false
            author.value = updatedAuthor
            subscriptionUpdating.value = false
        }.onFailure {
            Timber.e(Exception("Failed to unsubscribe from author", it))
            errorMessage.value = R.string.author_unsubscribe_failed
            subscriptionUpdating.value = false
        }
    }

    private fun changeSubscriptionStatus() = scope.launch {
        // The state is read before the flag is raised, so the choice of request depends on the
        // button state from before this tap.
        val state = subscriptionState.value
        subscriptionUpdating.value = true
        when (state) {
            SubscriptionButtonView.State.SUBSCRIBED -> {
                unsubscribeFromAuthor()
            }

            SubscriptionButtonView.State.UNSUBSCRIBED -> {
                subscribeForAuthor()
            }

            SubscriptionButtonView.State.LOADING -> Unit

            null -> Unit
        }
    }

    /**
     * Public tap handler; taps while the state is LOADING are ignored. Example: UNSUBSCRIBED with
     * the default channel disabled emits the channel id and logs let_us_push without sending a
     * request, while SUBSCRIBED goes straight to unsubscribing with no channel check.
     */
    fun onChangeSubscriptionStatus() = scope.launch {
        val state = subscriptionState.value
        if (state == SubscriptionButtonView.State.LOADING) return@launch

        when (state) {
            null -> Unit

            SubscriptionButtonView.State.UNSUBSCRIBED -> {
                // Subscribing needs push notifications: ask the user to enable the channel first
                if (!appNotificationManager.isDefaultChannelEnabled()) {
                    pushMessage.value = appNotificationManager.getDefaultChannelId()
                    trackLetUsPush()
                } else {
                    // changeSubscriptionStatus launches its own coroutine, so this call returns
                    // right away.
                    changeSubscriptionStatus()
                }
            }

            else -> {
                changeSubscriptionStatus()
            }
        }
    }

    /**
     * The name parameter is added only when the loaded author has a coverName.
     */
    private fun trackSubscriptionChange(subscribed: Boolean) {
        AnalyticsTracker.EventBuilder(R.string.author_subscription)
            .put("action", if (subscribed) "subscribe" else "unsubscribe")
            .apply { author.value?.coverName?.let { put("name", it) } }
            .sendToEventLogger()
    }

    private fun trackLetUsPush() {
        AnalyticsTracker.EventBuilder(R.string.author_subscription)
            .put("let_us_push", "yes")
            .sendToEventLogger()
    }

    /**
     * Unlike the subscription events, this goes to the screen logger and carries the author id as
     * a string.
     */
    private fun trackScreenView() {
        AnalyticsTracker.EventBuilder(R.string.author_screen_view)
            .applySourceInfo(args)
            .applyCampaignInfo(args)
            .put("author_id", authorId.toString())
            .sendToScreenLogger()
    }

    // Derives the subscription button state from the load status, the author and the pending request flag
    private object SubscriptionStateResolver :
        (LoadStatus, Author, Boolean) -> SubscriptionButtonView.State {

        /**
         * A running request overrides everything else. Example: SUCCESS with isFavorite true gives
         * SUBSCRIBED, but the same input with subscriptionUpdating true gives LOADING. ERROR still
         * reads isFavorite from the author passed in, and any other LoadStatus throws.
         */
        override fun invoke(
            status: LoadStatus,
            author: Author,
            subscriptionUpdating: Boolean
        ): SubscriptionButtonView.State {

            return if (subscriptionUpdating) {
                SubscriptionButtonView.State.LOADING
            } else {

                when (status) {
                    LoadStatus.LOADING -> SubscriptionButtonView.State.LOADING
                    LoadStatus.SUCCESS, LoadStatus.ERROR -> {
                        if (author.isFavorite) {
                            SubscriptionButtonView.State.SUBSCRIBED
                        } else {
                            SubscriptionButtonView.State.UNSUBSCRIBED
                        }
                    }

                    else -> throw IllegalStateException("Unknown state for subscription status")
                }
            }
        }
    }
}
