/*
 * Holds the state of the bookset screen. It loads the bookset when created and again on each
 * load() call, and reports LOADING, SUCCESS or ERROR through state. It also switches following on
 * the server through audioMyBookApi, while loading goes through apiClient. Both operations run in
 * viewModelScope, so they are cancelled when the view model is cleared.
 */
package ru.torbevik.bookset.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.LoadStatus
import kotlinx.coroutines.launch
import ru.torbevik.common.EventTracker
import ru.torbevik.net.MyBookApi
import ru.torbevik.net.model.Bookset
import timber.log.Timber

/**
 * The bookset screen's state: the bookset [bookSetId] loaded with its first books, and whether the
 * user follows it. Following and unfollowing go to the server; the flag changes only when the
 * server accepts. The follow flag survives process death through [savedStateHandle].
 */
class BooksetViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val bookSetId: Long,
    private val audioMyBookApi: MyBookApi,
    private val analyticsTracker: EventTracker,
    private val apiClient: MyBookApi,
) : ViewModel() {

    private val booksetLiveData = MutableLiveData<Bookset>()
    val bookset: LiveData<Bookset> get() = booksetLiveData

    val state = MutableLiveData<LoadStatus>()

    /**
     * The flag starts as false when nothing is saved. Writes go through the SavedStateHandle, so
     * the value comes back with the handle.
     */
    val subscribed: MutableLiveData<Boolean> = savedStateHandle.getLiveData(KEY_SUBSCRIBED, false)

    init {
        // Loading starts as soon as the view model exists, so the screen does not have to call
        // load first.
        load()
    }

    /**
     * Each call starts a new coroutine. On failure the previous bookset stays in bookset, and only
     * state turns to ERROR.
     */
    fun load() = viewModelScope.launch {
        state.value = LoadStatus.LOADING
        try {
            // Asks for the set with at most BOOK_LIMIT (20) of its books.
            booksetLiveData.value = apiClient.getBookset(bookSetId, BOOK_LIMIT).await()
            state.value = LoadStatus.SUCCESS
        } catch (e: Exception) {
            Timber.e(Exception("Can't load bookset $bookSetId", e))
            state.value = LoadStatus.ERROR
        }
    }

    fun toggleSubscription() = viewModelScope.launch {
        // A null flag counts as not subscribed, so the first toggle subscribes.
        val subscribe = subscribed.value != true
        try {
            val response = if (subscribe) {
                audioMyBookApi.subscribeToBookset(bookSetId).await()
            } else {
                audioMyBookApi.unsubscribeFromBookset(bookSetId).await()
            }
            // A response that is not successful leaves the flag as it was and sends no analytics
            // event. A thrown error is only logged.
            if (response.isSuccessful) {
                subscribed.value = subscribe
                analyticsTracker.trackEvent(
                    if (subscribe) "bookset_subscribe" else "bookset_unsubscribe",
                    mapOf("bookset_id" to bookSetId.toString())
                )
            }
        } catch (e: Exception) {
            Timber.e(Exception("Can't change the subscription to bookset $bookSetId", e))
        }
    }

    private companion object {
        const val KEY_SUBSCRIBED = "subscribed"
        const val BOOK_LIMIT = 20
    }
}
