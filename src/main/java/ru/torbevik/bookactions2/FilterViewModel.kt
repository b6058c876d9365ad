package ru.torbevik.bookactions2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filters.fragment.FilterPresenter

class FilterViewModel : ViewModel(), FilterPresenter {
    private var currentParameters: FilterParameters = FilterParameters()
    override fun getCurrentParameters(): FilterParameters = currentParameters
    /**
     * Both start as the same instance, so the filter begins with no change from its initial state.
     */
    private var initialParameters: FilterParameters = currentParameters
    override fun getInitialParameters() = initialParameters

    private val changeFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    private val parametersLiveData: LiveEvent<FilterParameters> = LiveEvent()
    /**
     * Being a single event, the menu visibility is delivered once and not replayed to a new
     * observer.
     */
    private val menuVisibleFlag: MutableLiveData<Boolean> = SingleLiveEvent()
    val applyLiveData = SingleLiveEvent<FilterParameters>()

    /** Returns to the initial parameters and applies them. */
    fun reset() {
        setParameters(initialParameters)
    }

    /**
     * Parameters the list starts with (its default filters): they become the initial ones, which
     * reset returns to, and the current ones.
     */
    fun setAppliedFilters(parameters: FilterParameters) {
        initialParameters = parameters
        currentParameters = parameters
    }

    /** Parameters to apply to the list, each change once. */
    fun applyRequests(): LiveData<FilterParameters> = applyLiveData

    override fun saveParameters(parameters: FilterParameters) {
        currentParameters = parameters
    }

    override fun onParametersChanged(filters: FilterParameters) {
        // Every change is sent straight to applyLiveData; parametersLiveData and changeFlag are
        // not touched here.
        applyLiveData.value = filters
    }

    override fun getChangeFlag(): MutableLiveData<Boolean> {
        return changeFlag
    }

    override fun getMenuVisibleFlag(): MutableLiveData<Boolean> {
        return menuVisibleFlag
    }

    /** The filter screen opens with the current parameters (the view observes the parameters event). */
    override fun onMenuClicked() {
        parametersLiveData.value = currentParameters
    }

    override fun setParameters(filterParameters: FilterParameters?) {
        FilterPresenter.FilterPresenterHelper.applyParameters(this, filterParameters)
    }

    override fun getParametersLiveData(): LiveEvent<FilterParameters> {
        return parametersLiveData
    }
}
