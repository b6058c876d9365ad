/*
 * Describes the state a filter screen's presenter exposes as LiveData, plus helpers that drive it.
 * New parameters go through applyParameters, which saves them, sets the change flag and then
 * reports the change. resetFilters and reapplyCurrent push the initial or current parameters back
 * out.
 */
package ru.torbevik.filters.fragment

import androidx.lifecycle.MutableLiveData
import com.hadilq.liveevent.LiveEvent
import ru.torbevik.feature.filters.domain.model.FilterParameters

interface FilterPresenter {

    fun getParametersLiveData(): LiveEvent<FilterParameters>

    fun getCurrentParameters(): FilterParameters?

    fun getInitialParameters(): FilterParameters

    fun getChangeFlag(): MutableLiveData<Boolean>

    fun getMenuVisibleFlag(): MutableLiveData<Boolean>

    fun onMenuClicked()

    fun onParametersChanged(parameters: FilterParameters)

    fun setParameters(parameters: FilterParameters?)

    fun saveParameters(parameters: FilterParameters)

    object FilterPresenterHelper {

        fun resetFilters(presenter: FilterPresenter) {
            // Setting the event's value notifies observers such as the one in
            // FilterViewHelper.bind, which renders these parameters.
            presenter.getParametersLiveData().value = presenter.getInitialParameters()
        }

        fun reapplyCurrent(presenter: FilterPresenter) {
            presenter.setParameters(presenter.getCurrentParameters())
        }

        fun applyParameters(presenter: FilterPresenter, parameters: FilterParameters?) {
            if (parameters != null) {
                presenter.saveParameters(parameters)
                // The flag is true only for non-default parameters, and FilterViewHelper.bind
                // shows or hides the change dot from it.
                presenter.getChangeFlag().value = !parameters.isDefault
                presenter.onParametersChanged(parameters)
            }
        }
    }
}
