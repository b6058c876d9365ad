/*
 * Holds the filter screen's state in LiveData and runs the filter use cases from a main-thread
 * coroutine scope, moving blocking calls onto the IO dispatcher. Construction starts a job that
 * fetches the supported filters and stores them, and the group, category and parse loads wait for
 * that job first. Each action sets the loading flag and posts an error event when it fails. The
 * wasChange flag, set by parse, save and restore, decides the isDefault value of each filter
 * parameters object it posts. A repeated parse only re-posts success once the first one has
 * finished.
 */
package ru.torbevik.album.switchmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.torbevik.common.SingleLiveEvent
import app.logging.ErrorReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import ru.torbevik.filter.databinding.StringIds
import ru.torbevik.filters.interactor.GetFilterGroupsUseCase
import ru.torbevik.filters.interactor.GetFilterParametersUseCase
import ru.torbevik.filters.interactor.GetFiltersByCategoryUseCase
import ru.torbevik.filters.interactor.GetSupportedFiltersUseCase
import ru.torbevik.filters.interactor.ParseFiltersUseCase
import ru.torbevik.filters.interactor.RestoreFiltersToDefaultUseCase
import ru.torbevik.filters.interactor.ClearFiltersUseCase
import ru.torbevik.filters.interactor.SaveFiltersUseCase
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.feature.filters.domain.model.FilterParameters

class FilterViewModel(
    private val getFilterGroupsUseCase: GetFilterGroupsUseCase,
    private val saveFilterByCategoryUseCase: SaveFiltersUseCase,
    private val getFiltersByCategoryUseCase: GetFiltersByCategoryUseCase,
    private val restoreFiltersToDefaultUseCase: RestoreFiltersToDefaultUseCase,
    private val getFilterParametersUseCase: GetFilterParametersUseCase,
    private val parseFiltersUseCase: ParseFiltersUseCase,
    private val getSupportedFiltersUseCase: GetSupportedFiltersUseCase,
    private val saveFiltersUseCase: ClearFiltersUseCase
) : ViewModel() {

    /**
     * A SupervisorJob keeps one failed coroutine from cancelling the others. Since the scope runs
     * on Main, the coroutines can set LiveData values directly. onCleared cancels this job along
     * with every action still running.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val filterParametersLiveData = MutableLiveData<FilterParameters>()
    private val wasChangeLiveData = MutableLiveData<Boolean>()
    private val filterGroupsLiveData = MutableLiveData<List<FilterGroup>>()
    private val filtersByCategoryLiveData = MutableLiveData<List<Filter>>()
    private val restoreLiveData = MutableLiveData<Unit>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val saveSuccessEvent = SingleLiveEvent<Boolean>()
    private val parseSuccessEvent = SingleLiveEvent<Boolean>()
    private val errorEvent = SingleLiveEvent<Int>()
    /**
     * Empty until setAvailableFilters is called. loadFilterGroups and restoreToDefault read
     * whatever value is held when they run.
     */
    private var availableFilters: AvailableFilters = AvailableFilters()

    /**
     * Becomes true after the first parseFilter gets through its try block. From then on,
     * parseFilter skips parsing and saving and only emits success.
     */
    private var filtersLoaded = false

    /** The loads below wait for it, so the supported filters never overwrite a later selection. */
    private val supportedFiltersStored: Job

    /**
     * Setting the starting values here means observers get empty lists and false instead of no
     * value.
     */
    init {
        filterGroupsLiveData.value = emptyList()
        filtersByCategoryLiveData.value = emptyList()
        wasChangeLiveData.value = false
        loadingLiveData.value = false
        // Starts loading the supported filters; construction does not wait for them to be stored
        supportedFiltersStored = scope.launch {
            loadingLiveData.value = true
            try {
                val filters = withContext(Dispatchers.IO) {
                    getSupportedFiltersUseCase.getSupportedFilters()
                }
                // The fetched filters are stored through clearFilters. A failure in either the
                // fetch or the store lands in the catch below.
                saveFiltersUseCase.clearFilters(filters)
            } catch (throwable: Throwable) {
                getErrorEvent().value = StringIds.filters_error_internet_connection
                ErrorReporter.report(Exception("Can't get filters ", throwable))
            }
            // This runs after the try/catch, so the loading flag is cleared on success and on
            // failure alike.
            loadingLiveData.value = false
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }


    /**
     * Runs once per FilterCategory value, posting a fresh parameters object each time. A failure
     * for one category is reported under that category's name, and the loop carries on with the
     * next one.
     */
    private suspend fun updateUriValue() {
        for (categoty in FilterCategory.values()) {
            try {
                val uriValue = getFilterParametersUseCase.getFilterUri()
                // isDefault is the inverse of wasChange, and a missing value counts as false. For
                // example, wasChange true gives isDefault false, and wasChange null gives
                // isDefault true.
                filterParametersLiveData.value = uriValue.copy(isDefault = !(wasChangeLiveData.value ?: false))
            } catch (throwable: Throwable) {
                getErrorEvent().value = StringIds.filters_error_internet_connection
                ErrorReporter.report(Exception("Can't get ${categoty.name} uri value", throwable))
            }
        }
    }

    /**
     * updateUriValue catches its own errors, so restoreLiveData still fires after the URI updates
     * even when some of them fail.
     */
    fun applyFilters() = scope.launch {
        loadingLiveData.value = true
        try {
            updateUriValue()
            restoreLiveData.value = Unit
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't restore to default filters", throwable))
        }
        loadingLiveData.value = false
    }

    fun getAvailableFilters() = availableFilters

    fun getErrorEvent(): SingleLiveEvent<Int> = errorEvent

    fun getFilterGroupsLiveData(): LiveData<List<FilterGroup>> = filterGroupsLiveData

    fun getFilterParametersLiveData(): LiveData<FilterParameters> = filterParametersLiveData

    fun getFiltersByCategoryLiveData(): LiveData<List<Filter>> = filtersByCategoryLiveData

    fun getRestoreLiveData(): LiveData<Unit> = restoreLiveData

    fun getParseSuccessEvent() = parseSuccessEvent

    fun getSaveSuccessEvent() = saveSuccessEvent

    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData

    fun getWasChangeLiveData(): LiveData<Boolean> = wasChangeLiveData

    fun loadFilterGroups() = scope.launch {
        // Suspends until the supported filters from init are stored. If that job has already
        // finished, it returns at once.
        supportedFiltersStored.join()
        loadingLiveData.value = true
        try {
            val filterGroups = withContext(Dispatchers.IO) {
                // Passes the availableFilters value held at this moment.
                getFilterGroupsUseCase.getFilterGroups(getAvailableFilters())
            }
            filterGroupsLiveData.value = filterGroups
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't get filters group", throwable))
        }
        loadingLiveData.value = false
    }

    fun loadFiltersByCategory(filterCategory: FilterCategory) = scope.launch {
        supportedFiltersStored.join()
        loadingLiveData.value = true
        try {
            val filtersList = withContext(Dispatchers.IO) {
                getFiltersByCategoryUseCase.getFilters(filterCategory)
            }
            filtersByCategoryLiveData.value = filtersList
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't get filters by category", throwable))
        }
        loadingLiveData.value = false
    }

    fun parseFilter(filterParameters: FilterParameters) = scope.launch {
        supportedFiltersStored.join()
        loadingLiveData.value = true
        try {
            // Parsing and saving happen only on the first successful call. Later calls skip both
            // and go straight to the success event.
            if (!filtersLoaded) {
                val filters = withContext(Dispatchers.IO) {
                    parseFiltersUseCase.parse(filterParameters)
                }
                // Default parameters set wasChange to false. Non-default ones set it to true, and
                // the next URI post then has isDefault false.
                wasChangeLiveData.value = !filterParameters.isDefault
                // saveAllFilters reports its own failures without rethrowing, so a failed save
                // still marks the filters as loaded and emits parse success.
                saveAllFilters(filters)
            }
            filtersLoaded = true
            parseSuccessEvent.value = true
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't parse filter", throwable))
        }
        loadingLiveData.value = false
    }

    /**
     * Neither touches the loading flag nor waits for the init job. reloadFilters sits after the
     * catch, so it runs whether the restore succeeds or fails.
     */
    fun restoreToDefault() = scope.launch {
        try {
            withContext(Dispatchers.IO) {
                restoreFiltersToDefaultUseCase.restoreToDefault(getAvailableFilters())
            }
            wasChangeLiveData.value = false
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't restore to default filters", throwable))
        }
        reloadFilters()
    }

    /**
     * Errors are reported here and swallowed, so callers go on as if the save had worked.
     */
    private suspend fun saveAllFilters(filters: List<Filter>) {
        try {
            saveFiltersUseCase.clearFilters(filters)
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't save filters", throwable))
        }
    }

    fun saveFilter(filterList: List<Filter>, filterCategory: FilterCategory) = scope.launch {
        loadingLiveData.value = true
        try {
            withContext(Dispatchers.IO) {
                saveFilterByCategoryUseCase.saveFilters(filterList, filterCategory)
            }
            // wasChange is set to true before reloadFilters, so the URI it posts has isChanged
            // computed from the new wasChange value.
            wasChangeLiveData.value = true
            // loadFilterGroups starts its own coroutine, which this one does not wait for. The URI
            // update does finish first, so saveSuccessEvent can fire before the new groups are
            // posted.
            reloadFilters()
            saveSuccessEvent.value = true
        } catch (throwable: Throwable) {
            getErrorEvent().value = StringIds.filters_error_internet_connection
            ErrorReporter.report(Exception("Can't save filters", throwable))
        }
        loadingLiveData.value = false
    }

    /**
     * A plain assignment: it notifies no observers and has no effect on loads that have already
     * read the previous value.
     */
    fun setAvailableFilters(availableFilters: AvailableFilters) {
        this.availableFilters = availableFilters
    }

    /**
     * The group load is launched and left running, while the URI update suspends the caller until
     * every category has been processed.
     */
    private suspend fun reloadFilters() {
        loadFilterGroups()
        updateUriValue()
    }

}
