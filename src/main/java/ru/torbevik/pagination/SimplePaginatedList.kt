/*
 * Loads a remote list page by page into LiveData for a screen to observe. Construction starts the
 * first page at once. After that, each page's metadata supplies the URL of the next page, and
 * loadMore follows it until none is left. Results are appended to items; status reports first-page
 * progress and errors, and pageEvent carries defaultError when a later page fails. The setValue
 * calls require the coroutine scope to run on the main thread.
 */
package ru.torbevik.pagination

import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.hadilq.liveevent.LiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.MetaData
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

class SimplePaginatedList<T>(
    val pageSize: Int = 10,
    val defaultError: Int,
    private val coroutineScope: CoroutineScope,
    private val gateway: PaginatedRemoteGateway<T>
) {
    private var metaData: MetaData? = null
    /**
     * Set while a load job runs, so loadMore cannot start a second load in parallel.
     */
    private var loading = false
    private var loadJob: Job? = null

    val status = MutableLiveData<Status>()
    val items = MutableLiveData<List<T>>()
    val totalCount = MutableLiveData<Int>()
    val pageEvent = LiveEvent<Int>()

    init {
        loadItems()
    }

    private fun reset() {
        metaData = null
        status.setValue(StatusView.FACTORY.readingWantEmpty)
        items.setValue(emptyList())
        loading = false
    }

    private fun appendPage(page: Envelope<T>) {
        with(page) {
            metaData = meta
            items.setValue((items.getValue() ?: emptyList()) + objects)
        }
    }

    /**
     * Null metaData means no page has arrived yet, which does not count as the last page.
     */
    private fun isLastPage() = metaData != null && metaData?.next == null

    private fun loadItems() {
        loading = true

        loadJob = coroutineScope.launch {
            // no next page link yet means the list starts from the first page
            val next = metaData?.next
            if (next == null) loadFirstPage() else loadNextPage(next)
            loading = false
        }
    }

    private suspend fun loadFirstPage() {
        status.setValue(StatusView.FACTORY.readingWantEmpty)

        runCatching {
            gateway.loadPage(pageSize)
        }.onFailure {
            // Cancellation is rethrown so that a cancelled load, as after refresh, leaves status
            // alone instead of showing a network error.
            if (it is CancellationException) throw it
            Timber.e(Exception("Error loading list", it))
            status.setValue(StatusView.FACTORY.networkErrorStatus)
        }.onSuccess {
            totalCount.setValue(it.meta.totalCount)
            appendPage(it)

            status.setValue(
                if (it.objects.isEmpty()) StatusView.FACTORY.listeningWantEmpty
                else StatusView.FACTORY.hidden
            )
        }
    }

    private suspend fun loadNextPage(url: String) {
        runCatching {
            gateway.loadPageByUrl(url)
        }.onFailure {
            if (it is CancellationException) throw it
            Timber.e(Exception("Error loading new page list", it))
            pageEvent.setValue(defaultError)
        }.onSuccess {
            appendPage(it)
        }
    }

    /**
     * Cancels the whole scope, so loads launched afterwards never run their body.
     */
    fun cancel() = coroutineScope.cancel()

    fun loadMore() {
        if (metaData != null && !isLastPage() && !loading) loadItems()
    }

    fun refresh() {
        // Cancels the running load first so its result cannot land in the freshly cleared list.
        loadJob?.cancel()
        reset()
        loadItems()
    }
}
