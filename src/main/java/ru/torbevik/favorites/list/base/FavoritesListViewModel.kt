/*
 * Loads a favorites list page by page from an EnvelopeSource and publishes the status, the
 * accumulated items and the total count as LiveData. Loading starts at construction and again on
 * refresh. The first request uses loadById, and each later one follows the next path from the last
 * page's meta. One job plus a loading flag keep a single request in flight.
 */
package ru.torbevik.favorites.list.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.torbevik.feature.favorites.R
import ru.torbevik.feature.favorites.domain.EnvelopeSource
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.MetaData
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import timber.log.Timber
import com.hadilq.liveevent.LiveEvent

abstract class FavoritesListViewModel<T : Any>(
    private val gateway: EnvelopeSource<T>
) : ViewModel() {

    val status = MutableLiveData<Status>()
    val items = MutableLiveData<List<T>>()
    val itemCount = MutableLiveData<Int>()

    protected abstract val errorActionText: Int

    private var metaData: MetaData? = null

    private val errorTitleRes = LiveEvent<Int>()

    private var loading = false

    private var loadJob: Job? = null

    /**
     * Clearing the meta makes the next load fetch the first page again.
     */
    private fun resetState() {
        metaData = null
        status.value = StatusView.FACTORY.loading
        items.value = listOf()
        loading = false
    }

    private fun appendPage(page: Envelope<T>) {
        metaData = page.meta
        // Pages accumulate: items [a, b] plus a page of [c] become [a, b, c]. The meta is
        // replaced, so next points past this page.
        items.value = items.value.orEmpty() + page.objects
    }

    private fun isLastPage(): Boolean {
        val meta = metaData
        // Unknown meta does not count as the last page; only a loaded page without a next path
        // ends paging.
        return meta != null && meta.next == null
    }

    private fun loadItems() {
        loading = true
        // Cancelling the previous job stops a request started before a refresh from appending to
        // the reset list.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            when (val path = metaData?.next) {
                null -> loadFirstPage()
                else -> loadNextPage(path)
            }
            loading = false
        }
    }

    private suspend fun loadFirstPage() {
        status.value = StatusView.FACTORY.loading
        val result = try {
            gateway.loadById(10)
        } catch (throwable: Throwable) {
            // Rethrowing cancellation lets a cancelled load end without showing the error state.
            if (throwable is CancellationException) throw throwable
            Timber.e(Exception("Error loading favorite authors list", throwable))
            status.value = StatusView.FACTORY.createEmpty(
                R.string.favorite_list_loading_error_title,
                errorActionText,
                0
            )
            // After a failure the meta stays null, so scrolling requests no more pages until a
            // refresh.
            return
        }
        itemCount.value = result.meta.totalCount
        appendPage(result)
        status.value =
            if (result.objects.isNotEmpty()) StatusView.FACTORY.hidden
            else StatusView.FACTORY.createEmpty(
                text = R.string.empty_title,
                info = errorActionText,
                icon = R.drawable.ic_star
            )
    }

    private suspend fun loadNextPage(path: String) {
        val result = try {
            gateway.loadByName(path)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            Timber.e(Exception("Error loading new page list", throwable))
            errorTitleRes.value = R.string.favorite_list_loading_error_title
            return
        }
        appendPage(result)
    }

    fun loadNextPageIfNeeded() {
        // This returns early before the first page has loaded, after the last page, or while a
        // request is running.
        if (metaData == null || isLastPage() || loading) return
        loadItems()
    }

    fun refresh() {
        resetState()
        loadItems()
    }

    init {
        loadItems()
    }

}
