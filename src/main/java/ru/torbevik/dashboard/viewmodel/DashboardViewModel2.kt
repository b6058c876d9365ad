/*
 * Drives a paged dashboard screen. Each page fetch appends its blocks to blocksLiveData, then
 * fetches every block's data in parallel on IO and merges the results into blockDataLiveData,
 * keyed by block. loadingState also works as a guard, so only one page fetch runs at a time.
 * metaData.next carries the cursor between fetches, and lastPage stops further paging. On a
 * connection failure it shows offline books and waits for the network before retrying; a reload or
 * user change clears state and caches and cancels running jobs.
 */
package ru.torbevik.dashboard.viewmodel

import android.os.Parcelable
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.LoadStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.torbevik.MyBookApplication
import ru.torbevik.dashboard.cache2.BlockDataCache
import ru.torbevik.dashboard.cache2.EnvelopeCache
import ru.torbevik.dashboard.domain.interactor.DashboardAvailabilityChecker
import ru.torbevik.dashboard.domain.interactor.GetDashboardBlock
import ru.torbevik.dashboard.domain.interactor.GetDashboardPage
import ru.torbevik.data.Resource
import ru.torbevik.data.usecase.AwaitNetworkConnectedUseCase
import ru.torbevik.data3.listenBookWithInfo
import ru.torbevik.bookmark.EventBusUtils
import ru.torbevik.eventbus.UserChangedEvent
import ru.torbevik.exception.InternetConnectionException
import ru.torbevik.net.model.Block
import ru.torbevik.net.model.BlockType
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.MetaData
import timber.log.Timber

class DashboardViewModel2(
    private val getDashboardPage: GetDashboardPage,
    private val getDashboardBlock: GetDashboardBlock,
    private val awaitNetworkConnectedUseCase: AwaitNetworkConnectedUseCase,
    private val isTopLinksSupportedUseCase: DashboardAvailabilityChecker,
    private val dashboardCache: EnvelopeCache,
    private val dashboardBlockDataCache: BlockDataCache
) : ViewModel() {

    /**
     * Results are written into the same map instance and then set again, so observers get that one
     * mutated map each time.
     */
    val blockDataLiveData = MutableLiveData<MutableMap<Block, Resource<Any?>>>()
    val blocksLiveData = MutableLiveData<List<Block>>()
    val loadingState = MutableLiveData<LoadStatus>()
    val networkAvailable = MutableLiveData<Boolean>()
    val booksLiveData = MutableLiveData<List<Book>?>()

    var savedState: SparseArray<Parcelable>? = null

    /**
     * next is the cursor for the following page: null before the first load means "first page",
     * and null after a load means no more pages.
     */
    private var metaData = MetaData()
    private var lastPage = false

    private var job: Job? = null
    private val blockJobs: MutableList<Job> = mutableListOf()

    init {
        EventBusUtils.registerIfAbsent(this)

        loadData()
    }

    private fun reset() {
        metaData = MetaData()
        lastPage = false

        blocksLiveData.value = mutableListOf()
        blockDataLiveData.value = mutableMapOf()

        dashboardCache.clear()
        dashboardBlockDataCache.clear()

        job?.cancel()
        blockJobs.forEach { it.cancel() }
        // The cancelled page job leaves the state at LOADING, which would stop the next load.
        if (loadingState.value == LoadStatus.LOADING) loadingState.value = LoadStatus.ERROR
    }

    private fun loadData() {
        // Only the most recent page job is kept here, and reset cancels just that one.
        job = viewModelScope.launch { loadDashboardPage() }
    }

    private fun loadItems(list: List<Block>) {
        val blockJob = viewModelScope.launch {
            for (block in list) {
                // Each block gets its own child coroutine, so one failed block is logged without
                // stopping the others. The result is applied on Main because LiveData.value must
                // be set on the main thread. The pair's first element is used as the map key.
                launch(Dispatchers.IO) {
                    runCatching {
                        getDashboardBlock(block)
                    }.onSuccess { data ->
                        withContext(Dispatchers.Main) {
                            val map = blockDataLiveData.value ?: mutableMapOf()
                            map[data.first] = data.second
                            blockDataLiveData.value = map
                        }
                    }.onFailure { Timber.e(Exception(it)) }
                }
            }
        }
        // Cancelling blockJob in reset also cancels all of its per-block children.
        blockJobs.add(blockJob)
    }

    private fun loadOfflineBooks() = viewModelScope.launch {
        runCatching {
            // Each offline id is converted to Long and the first emission of its query is awaited;
            // entries that are not a Book are dropped.
            val downloadedBooksIds = MyBookApplication.getInstance().cacheManager.offlineBookIds

            downloadedBooksIds
                .map { MyBookApplication.getStorIO().listenBookWithInfo(it.toLong()).awaitFirst() }
                .mapNotNull { it.orNull() as? Book }
        }.onSuccess {
            booksLiveData.value = it
        }.onFailure {
            Timber.e(Exception(it))
            // Null marks a failed lookup, unlike an empty list, which means no offline books.
            booksLiveData.value = null
        }
    }

    private suspend fun loadDashboardPage() {
        // A second call while a fetch is in flight returns at once instead of requesting the same
        // cursor twice.
        if (loadingState.value == LoadStatus.LOADING) {
            return
        }

        try {
            loadingState.value = LoadStatus.LOADING
            networkAvailable.value = true

            // This is read before metaData is overwritten by the new page's meta.
            val isFirstPage = metaData.next == null
            val page = getDashboardPage(metaData.next)
            metaData = page.meta
            lastPage = metaData.next == null
            val blocks = page.objects.toMutableList()
            if (isFirstPage
                && blocks.isNotEmpty()
                && isTopLinksSupportedUseCase.shouldShowDashboard()
            ) {
                // Inserted after the first block, for example [A, B] becomes [A, TOP_LINKS, B].
                // The isNotEmpty check keeps add(1) from throwing on an empty list.
                blocks.add(1, Block(type = BlockType.TOP_LINKS_BUTTONS.value))
            }
            // This appends to the pages already shown and does not replace them.
            blocksLiveData.value = blocksLiveData.value.orEmpty().plus(blocks)
            loadItems(blocks)

            loadingState.value = LoadStatus.SUCCESS
        } catch (e: InternetConnectionException) {
            networkAvailable.value = false

            // ERROR must be set before the retry below, or the recursive call would stop at the
            // LOADING guard.
            loadingState.value = LoadStatus.ERROR
            loadOfflineBooks()

            // retry as soon as the network is back
            awaitNetworkConnectedUseCase.awaitNetworkConnection()
            loadDashboardPage()
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine ends as cancelled instead of being logged
            // as an error.
            if (e is CancellationException) throw e
            Timber.e(Exception(e))

            loadingState.value = LoadStatus.ERROR
            loadOfflineBooks()
        }
    }

    fun loadIfNotLoaded() {
        // lastPage becomes true only after a fetch returns no next cursor.
        if (lastPage) {
            return
        }
        loadData()
    }

    fun reload() {
        // reset clears the cursor and the LOADING state first, so the new fetch starts from page
        // one and passes the guard.
        reset()
        loadData()
    }

    override fun onCleared() {
        super.onCleared()
        // This matches the registration in init, so the event bus stops holding this instance.
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserChangedEvent(event: UserChangedEvent) {
        // This only clears state; nothing here starts a new load.
        reset()
    }

}
