/*
 * Wires a fragment's view to its FilterPresenter. bind hooks the menu click and observes the
 * presenter's parameters, change flag and menu-visibility flag, turning them into applyFilters
 * calls and view visibility. onActivityResult passes parameters returned from another screen back
 * through setParameters. The view must contain the menu layout and change-dot ids used here.
 */
package ru.torbevik.filters.fragment

import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filter.databinding.ViewIds
import ru.torbevik.ui.common.visibleOrGoneIf

interface FilterView<T : FilterPresenter> {

    fun applyFilters(parameters: FilterParameters, filters: AvailableFilters)
    val viewModel: T
    val availableFilters: AvailableFilters

    object FilterViewHelper {

        fun <T : FilterPresenter> bind(filterView: FilterView<T>, view: View, viewLifecycleOwner: LifecycleOwner) {
            view.findViewById<View>(ViewIds.filterMenuLayout).setOnClickListener {
                filterView.viewModel.onMenuClicked()
            }

            // Observers are tied to viewLifecycleOwner, so they stop when the fragment's view is
            // destroyed; null parameters are skipped.
            filterView.viewModel.getParametersLiveData().observe(viewLifecycleOwner, Observer { parameters ->
                if (parameters != null) {
                    filterView.applyFilters(parameters, filterView.availableFilters)
                }
            })

            filterView.viewModel.getChangeFlag().observe(viewLifecycleOwner, Observer<Boolean> { wasChange ->
                val filterChangeDot = view.findViewById<View>(ViewIds.filterChangeDot)
                filterChangeDot.visibleOrGoneIf(wasChange)
            })

            filterView.viewModel.getMenuVisibleFlag().observe(viewLifecycleOwner, Observer<Boolean> { wasChange ->
                val filterChangeDot = view.findViewById<View>(ViewIds.filterMenuLayout)
                // A null flag value counts as false and hides the menu layout.
                filterChangeDot.visibleOrGoneIf(wasChange ?: false)
            })
        }

        fun <T : FilterPresenter> onActivityResult(filterView: FilterView<T>, requestCode: Int, data: Intent?) {
            // Only request code 1 is handled, with parameters read from the "filter" extra;
            // missing data or a missing extra passes null on to setParameters.
            if (requestCode == 1) {
                val parameters = data?.extras?.getParcelable<FilterParameters>("filter")
                filterView.viewModel.setParameters(parameters)
            }
        }

        fun <T : FilterPresenter> setMenuVisible(filterView: FilterView<T>, visible: Boolean) {
            // Setting the value triggers the observer in bind, which shows or hides the menu
            // layout.
            filterView.viewModel.getMenuVisibleFlag().value = visible
        }
    }

}
