package ru.torbevik.presentation.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filters.fragment.FilterPresenter
import ru.torbevik.net.model.Envelope

/**
 * Base class for simple paged view model
 *
 */
abstract class BasePagedViewModel<T : Any> : ViewModel(), FilterPresenter {

    /** loaded items. */
    val items = MutableLiveData<List<T>>()

    /** bounded load state. */
    val loadState = MutableLiveData<LoadState>()

    /**
     * To this value `if`, `when` and such constructions MUST use for all logic, related to bounds or item list!
     */
    private var offset: Int = 0

    private var loadJob: Job? = null

    val errorMessageRes = LiveEvent<Int>()

    private val loading = MutableLiveData(true)

    private var parameters = FilterParameters()
    /**
     * Reads parameters, so that property must stay declared above this one.
     */
    private var initialParameters: FilterParameters = getCurrentParameters()

    override fun getInitialParameters(): FilterParameters = initialParameters

    private val hasChange = MutableLiveData<Boolean>()
    private val filtersChanged = LiveEvent<FilterParameters>()

    override fun getChangeFlag(): MutableLiveData<Boolean> = hasChange

    override fun getMenuVisibleFlag(): MutableLiveData<Boolean> = loading

    override fun getParametersLiveData(): LiveEvent<FilterParameters> = filtersChanged

    override fun getCurrentParameters(): FilterParameters = parameters

    override fun onParametersChanged(filters: FilterParameters) {
        reload()
    }

    /** The filter screen opens with the current parameters (the view observes the parameters event). */
    override fun onMenuClicked() {
        filtersChanged.value = parameters
    }

    override fun setParameters(parameters: FilterParameters?) {
        FilterPresenter.FilterPresenterHelper.applyParameters(this, parameters)
    }

    override fun saveParameters(parameters: FilterParameters) {
        this.parameters = parameters
    }

    init {
        startInitialLoad()
    }

    abstract suspend fun fetchItems(offset: Int, filters: FilterParameters): Envelope<T>

    @get:StringRes
    abstract val errorResId: Int

    /**
     * Refreshes all items.
     * Resets offset and starts load.
     */
    fun reload() {
        loadJob?.cancel()
        offset = 0
        items.value = emptyList()
        startInitialLoad()
    }

    /** initially load items. When called first time in instance life — loads the first portion of items. */
    private fun startInitialLoad() = viewModelScope.launch {
        loadJob = coroutineContext[Job]
        // Suspends before loading, so fetchItems and errorResId are used only after the subclass
        // constructor has finished.
        delay(1)
        loadItems()
    }

    /**
     * Called when UI signals, that more items needed. Performs next page load.
     * It's OK to call it multiple times for each load.
     * Subsequent calls after first one will be safely ignored.
     */
    fun onLoadMoreItems() = viewModelScope.launch {
        // loadItems sets LOADING before it first suspends, so calls during a load see LOADING and
        // do nothing.
        if (loadState.value == LoadState.PARTIALLY_LOADED) {
            loadJob = coroutineContext[Job]
            loadItems()
        }
    }

    /** loads items without checks. */
    private suspend fun loadItems() {
        loadState.value = LoadState.LOADING

        val result = try {
            fetchItems(offset, parameters)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // On failure loadState stays LOADING and offset is unchanged, so onLoadMoreItems is
            // ignored until reload.
            errorMessageRes.value = if (t is HttpException) errorResId else ru.torbevik.R.string.error_internet_connection
            return
        }
        with(result) {
            // The next page starts after this one: offset 20 with limit 20 gives 40.
            this@BasePagedViewModel.offset = meta.offset + meta.limit

            items.value = items.value.orEmpty() + objects

            loadState.value = when {
                // EMPTY is checked before FINISHED, so it wins when both apply.
                this.isEmpty -> LoadState.EMPTY
                meta.next == null -> LoadState.FINISHED
                else -> LoadState.PARTIALLY_LOADED
            }
        }
    }
}
