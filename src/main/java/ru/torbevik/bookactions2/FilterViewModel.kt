package ru.torbevik.bookactions2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.torbevik.common.SingleLiveEvent
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filters.fragment.FilterPresenter

class FilterViewModel : ViewModel(), FilterPresenter {
    override var currentParameters: FilterParameters = FilterParameters()
    /**
     * Both start as the same instance, so the filter begins with no change from its initial state.
     */
    private var initialParameters: FilterParameters = currentParameters
    override fun getInitialParameters() = initialParameters

    private val changeFlag: MutableLiveData<Boolean> = MutableLiveData(false)
    private val parametersLiveData: SingleLiveEvent<FilterParameters> = SingleLiveEvent()
    /**
     * Being a single event, the menu visibility is delivered once and not replayed to a new
     * observer.
     */
    private val menuVisibleFlag: MutableLiveData<Boolean> = SingleLiveEvent()
    val applyLiveData = SingleLiveEvent<FilterParameters>()

    override fun reset() {
        super.reset()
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

    override fun onMenuClicked() {
        super.onMenuClicked()
    }

    override fun setParameters(filterParameters: FilterParameters) {
        super.setParameters(filterParameters)
    }

    override fun getParametersLiveData(): SingleLiveEvent<FilterParameters> {
        return parametersLiveData
    }
}
