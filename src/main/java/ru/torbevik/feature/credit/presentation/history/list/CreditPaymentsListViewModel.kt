/*
 * Loads credit payments page by page through CreditPaymentsGateway. The first page is requested
 * with PAGE_SIZE when the view model is created and on every refresh. Later pages follow the next
 * URL stored in the metadata of the last response. metaData and isLoading are shared between loads
 * and decide whether loadMore may start a request. Pages are appended to payments. The status
 * reflects only the first-page load, while next-page failures go to the one-shot
 * errorMessageEvent.
 */
package ru.torbevik.feature.credit.presentation.history.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.torbevik.R
import ru.torbevik.credit.domain.CreditPaymentsGateway
import ru.torbevik.net.model.CreditPaymentInfo
import ru.torbevik.net.model.Envelope
import ru.torbevik.net.model.MetaData
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView

/**
 * ViewModel с бесконечным скролл списка.
 */

const val PAGE_SIZE = 10L

class CreditPaymentsListViewModel constructor(
    private val creditPaymentsGateway: CreditPaymentsGateway
) : ViewModel() {

    val errorMessageEvent = com.hadilq.liveevent.LiveEvent<Int>()

    private var metaData: MetaData? = null
    /**
     * Set to true when a load coroutine starts and cleared on both success and failure.
     */
    private var isLoading = false

    val status = MutableLiveData<Status>()

    val payments = MutableLiveData<List<CreditPaymentInfo>>()

    val totalCount = MutableLiveData<Int>()

    init {
        loadFirstPage()
    }

    private fun resetList() {
        metaData = null
        payments.value = emptyList()
    }

    private fun appendPage(envelope: Envelope<CreditPaymentInfo>) {
        metaData = envelope.meta
        // Concatenation builds a new list, so observers receive the old rows followed by the new
        // page.
        payments.value = (payments.value ?: emptyList()) + envelope.objects
    }

    private fun isLastPage(): Boolean {
        val metaData = metaData
        // A null metaData means no page has arrived yet, which does not count as the last page.
        return metaData != null && metaData.next == null
    }

    private fun loadFirstPage() {
        viewModelScope.launch {
            isLoading = true
            status.value = StatusView.FACTORY.loading()
            runCatching {
                creditPaymentsGateway.getFirst(PAGE_SIZE)
            }.onFailure { error ->
                isLoading = false
                timber.log.Timber.e(Exception("Error loading list", error))
                status.value = StatusView.FACTORY.retry()
            }.onSuccess { envelope ->
                isLoading = false
                // totalCount is taken only from the first page's metadata.
                totalCount.value = envelope.meta.totalCount

                appendPage(envelope)

                // An empty first page shows the empty state instead of an empty list.
                status.value = if (envelope.objects.isEmpty()) {
                    StatusView.FACTORY.empty()
                } else {
                    StatusView.FACTORY.loaded()
                }
            }
        }
    }

    private fun requestNextPage() {
        metaData?.next?.let { url ->
            loadNextPage(url)
        }
    }

    private fun loadNextPage(url: String) {
        viewModelScope.launch {
            isLoading = true
            runCatching {
                creditPaymentsGateway.getPage(url)
            }.onFailure { error ->
                isLoading = false
                timber.log.Timber.e(Exception("Error loading new page list", error))
                errorMessageEvent.value = R.string.toast_error_internet_connection
            }.onSuccess { envelope ->
                isLoading = false
                appendPage(envelope)
            }
        }
    }

    fun loadMore() {
        // Before the first page succeeds, or after a reset, metaData is null, so no next-page
        // request can start.
        if (metaData != null && !isLastPage() && !isLoading) {
            requestNextPage()
        }
    }

    fun refresh() {
        // Clearing first removes old rows and nulls metaData, which blocks loadMore until the new
        // first page arrives.
        resetList()
        loadFirstPage()
    }

}
