/*
 * Shows reading-goal widgets driven by ReadingGoalsViewModel flows and passes the view model's
 * reload and goal-update events to a Listener supplied by the host. The binding is created in
 * onCreateView, and onViewCreated then starts one collector per flow on the view lifecycle, so
 * each collector only touches the binding of the current view.
 */
package ru.torbevik.presentation.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ru.torbevik.gang018.activities.base.BaseFragment
import databinding.ReadingGoalsBinding
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodel.ReadingGoalsViewModel

class ReadingGoalsFragment : BaseFragment() {

    interface Listener {

        interface Provider {

            fun provideListener(): Listener
        }

        /**
         * Отметить прогресс по цели
         * @param id ID цели
         * @param step_value Отмечаемое значение
         * @param target_value Итоговое целевое значение
         */
        fun onGoalUpdated(id: Long, step_value: Int, target_value: Int)

        fun onReloadRequested()
    }

    private val viewModel by viewModel<ReadingGoalsViewModel>()
    /**
     * Looked up on every access: the parent fragment wins over the activity, and whichever is used
     * must implement Listener.Provider or the cast throws.
     */
    private val listener: Listener
        get() = ((parentFragment ?: activity) as Listener.Provider).provideListener()

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ReadingGoalsBinding

    //region Lifecycle methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ReadingGoalsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        viewModel.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection pauses while the view is below STARTED and is cancelled when the view
        // lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.isVisibleFlow.collect { isVisible ->
                binding.readingGoalWidgetContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.stateFlow.collect {
                binding.readingGoalWidget.setState(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.stateLowerFlow.collect {
                // A null lower state hides the lower widget, but setState still receives that
                // null.
                binding.readingGoalWidgetLower.visibility = if (it != null) View.VISIBLE else View.GONE
                binding.readingGoalWidgetLower.setState(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.reloadRequestFlow.collect {
                listener.onReloadRequested()
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.updateRequestFlow.collect {
                // Maps the event's goalId, value and target to id, step_value and target_value.
                listener.onGoalUpdated(it.goalId, it.value, it.target)

            }
        }
    }
    //endregion
}
