/*
 * Shows a podcast list that the view loads in pages. Construction and each filter change fetch the
 * first page in the background and post it to `pages` as a `Result`. Later chunks are fetched one
 * at a time through `loadDataChunk`, with offsets shifted past that first page. Both paths share
 * `subscription` as the only filter sent to the use case. The filter-presenter methods keep the
 * chosen parameters, and `onParametersChanged` logs analytics and then restarts the first-page
 * load.
 */
package ru.torbevik.podcast.viewmodel

import android.os.Parcelable
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.torbevik.analytics.AnalyticsTracker
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filters.fragment.FilterPresenter
import ru.torbevik.sort.switchmap.GetPodcastPageUseCase
import ru.torbevik.model.AccessLevel
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.Series
import ru.torbevik.result.BooleanUtils
import ru.torbevik.catalog.adapter.chunk.DataChunk

class PodcastListViewModel(
    private val getPodcastPage: GetPodcastPageUseCase
): ViewModel(), FilterPresenter {

    /**
     * Declared above the `init` block so it is already initialized when the first load posts into
     * it.
     */
    private val pages = MutableLiveData<Result<Envelope<Series>>>()

    private var firstPageJob: Job? = null

    /**
     * Starts the first-page load as soon as the view model is created, so the view gets data
     * without having to ask.
     */
    init {
        loadFirstPodcastPage()
    }

    // region filter presenter
    private val defaultFilters: FilterParameters = FilterParameters()
    private var currentParameters: FilterParameters = defaultFilters
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val filterEvent = LiveEvent<FilterParameters>()
    private val isEnabled = MutableLiveData(true)
    private var subscription: String? = null

    override fun getParametersLiveData(): LiveEvent<FilterParameters> = filterEvent

    override fun getCurrentParameters(): FilterParameters? = currentParameters

    /** The filter screen opens with the current parameters (the view observes the parameters event). */
    override fun onMenuClicked() {
        // `LiveEvent` delivers this value once, so the filter screen is not reopened when an
        // observer resubscribes.
        filterEvent.value = currentParameters
    }

    override fun setParameters(parameters: FilterParameters?) {
        FilterPresenter.FilterPresenterHelper.applyParameters(this, parameters)
    }

    override fun saveParameters(parameters: FilterParameters) {
        currentParameters = parameters
    }

    override fun getChangeFlag(): MutableLiveData<Boolean> = isLoading

    override fun getMenuVisibleFlag(): MutableLiveData<Boolean> = isEnabled

    override fun getInitialParameters(): FilterParameters = defaultFilters

    override fun onParametersChanged(filters: FilterParameters) {
        // Only the subscription part of the filters reaches the page requests, and both the first
        // page and later chunks read it.
        subscription = filters.subscription
        trackFilterApplied(filters)
        loadFirstPodcastPage()
    }

    private fun trackFilterApplied(parameters: FilterParameters) {
        // Nothing is logged when no subscription is chosen; otherwise `free_subscription` is 1
        // when the value starts with the free level's prefix and 0 when it does not.
        parameters.subscription?.let { subscription ->
            AnalyticsTracker.screenLogger.logEvent(
                "filter_applied_success",
                mapOf(
                    "free_subscription" to BooleanUtils.toOneZero(
                        subscription.startsWith(AccessLevel.FREE.levelV2)
                    ),
                    "screen" to "podcasts_list"
                )
            )
        }
    }
    // endregion

    private var savedListState: SparseArray<Parcelable>? = null

    private fun loadFirstPodcastPage() {
        // Cancelling the previous load stops a slower response for older filters from overwriting
        // the result for newer ones.
        firstPageJob?.cancel()
        firstPageJob = viewModelScope.launch {
            try {
                val envelope = getPodcastPage.execute(CHUNK_SIZE, 0, subscription)
                pages.value = Result.success(envelope)
            } catch (e: CancellationException) {
                // Rethrowing keeps a cancelled load from being posted to `pages` as a failure.
                throw e
            } catch (e: Exception) {
                pages.value = Result.failure(e)
            }
        }
    }

    fun reload() {
        // Clears the filter state back to its defaults before loading, so the first page is
        // fetched with no subscription filter.
        subscription = null
        currentParameters = defaultFilters
        loadFirstPodcastPage()
    }

    fun savedListState() = savedListState
    fun saveListState(state: SparseArray<Parcelable>?) {
        savedListState = state
    }

    fun getPages(): MutableLiveData<Result<Envelope<Series>>> = pages

    /**
     * `runBlocking` blocks the calling thread until the chunk arrives. Any exception becomes an
     * `ERROR` chunk with no items instead of being thrown.
     */
    fun loadDataChunk(page: Int): DataChunk<Series> = runBlocking {
        try {
            // The first page is loaded separately, so chunks start one page later
            val offset = (page + 1) * CHUNK_SIZE
            val envelope = getPodcastPage.execute(CHUNK_SIZE, offset, subscription)
            DataChunk(page, envelope.objects, DataChunk.ChunkStatus.OK)
        } catch (e: Exception) {
            DataChunk(page, null, DataChunk.ChunkStatus.ERROR)
        }
    }

    private companion object {
        const val CHUNK_SIZE = 20
    }
}
