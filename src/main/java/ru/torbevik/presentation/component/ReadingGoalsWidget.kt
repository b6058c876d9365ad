/*
 * Shows a reading goal in one of four forms chosen by the subtype of ReadingGoalsState. Each
 * setState call clears the frame, inflates the layout for that subtype, then fills its views and
 * click handlers from the state. No view references are kept between calls, so every lookup runs
 * against the freshly inflated layout. Text and progress come from the state's fields, and taps
 * are forwarded to the lambdas the state carries, so the widget holds no goal data of its own.
 */
package ru.torbevik.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.progressindicator.LinearProgressIndicator
import goalstate.ReadingGoalsState
import u.a.a.a.logging.AppLogger
import ru.torbevik.R
import uimode.isNightMode

/**
 * Виджет для отображения состояния графика чтения
 * Принимает [ReadingGoalsState] класс, который содержит информацию для отображения и значения handlers для UI событий
 */
class ReadingGoalsWidget @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * A null state is ignored, which leaves the previously shown layout in place.
     */
    fun setState(state: ReadingGoalsState?) {
        state?.let {
            when (state) {
                is ReadingGoalsState.Setting -> {
                    setSettingGoalState(state)
                }
                is ReadingGoalsState.InProgress -> {
                    setInProgressGoalState(state)
                }
                is ReadingGoalsState.Failed -> {
                    setFailedGoalState(state)
                }
                is ReadingGoalsState.Done -> {
                    setDoneGoalState(state)
                }
            }
        }
    }

    private fun setSettingGoalState(state: ReadingGoalsState.Setting) {
        // Inflating first matters because the old state's views are removed, so the lookups below
        // can only hit the new layout. The failed and done layouts both use set_new_goal_button,
        // and without the clearing a lookup could return the old one.
        setupStateViewByLayoutId(R.layout.setting_goal_state)
        findViewById<TextView>(R.id.setting_goal_button).setOnClickListener { view ->
            state.onSettingGoalClick.invoke()
        }
    }

    private fun setInProgressGoalState(
        state: ReadingGoalsState.InProgress
    ) {
        setupStateViewByLayoutId(R.layout.in_progress_goal_state)
        val progressTitleTextView: TextView = findViewById(R.id.in_progress_title)
        val endDateTextView: TextView = findViewById(R.id.end_date)
        val progressIndicator: LinearProgressIndicator = findViewById(R.id.progress_indicator)
        val detailsButton: TextView = findViewById(R.id.details_button)
        val progressShareButton: TextView = findViewById(R.id.in_progress_share_button)
        // The format placeholders are filled in order with booksRead and then targetBooks, for
        // example 3 and 10.
        progressTitleTextView.text = context.getString(R.string.how_many_books_are_read_title)
            .format(state.booksRead, state.targetBooks)
        endDateTextView.text = context.getString(R.string.reading_goal_end_date)
            .format(state.endDay, state.endMonth)
        // Max is set before progress because the indicator clamps progress to its current max. The
        // fresh view's max is the default of 100, so a booksRead of 120 set first would be cut to
        // 100.
        progressIndicator.max = state.targetBooks
        progressIndicator.progress = state.booksRead
        detailsButton.setOnClickListener { view ->
            state.onDetailsClick.invoke(state)
        }

        progressShareButton.setOnClickListener {
            state.onShareClick.invoke(context, state)
        }
    }

    private fun setFailedGoalState(state: ReadingGoalsState.Failed) {
        setupStateViewByLayoutId(R.layout.failed_goal_state)
        val retryButton: TextView = findViewById(R.id.set_new_goal_button)
        retryButton.setOnClickListener { view ->
            state.onRetryClick.invoke()
        }
    }

    private fun setDoneGoalState(state: ReadingGoalsState.Done) {
        setupStateViewByLayoutId(R.layout.done_goal_state)
        val doneDescription: TextView = findViewById(R.id.done_goal_description)
        val setNewGoalButton: TextView = findViewById(R.id.set_new_goal_button)
        val shareButton: TextView = findViewById(R.id.done_share_button)
        // getQuantityString picks the plural form for targetValue and also substitutes it as the
        // format argument. A value of 5 both selects the form and appears in the text.
        val booksCount: String = resources.getQuantityString(
            R.plurals.plural_reading_goal_value, state.targetValue, state.targetValue
        )

        val periodDays: String = resources
            .getQuantityString(R.plurals.done_reading_goal_period, state.targetDays, state.targetDays)

        doneDescription.text = context.getString(R.string.done_reading_goal_description)
            .format(booksCount, periodDays)
        // When hideNewGoalButton is true the button becomes GONE rather than just invisible, so it
        // takes up no space.
        setNewGoalButton.isVisible = !state.hideNewGoalButton
        setNewGoalButton.setOnClickListener { v ->
            state.onNewGoalClick.invoke()
        }
        shareButton.setOnClickListener { v ->
            state.onShareClick.invoke(context, state)
            AppLogger.log("Night mode in widget: ${context?.isNightMode()}")
        }
    }

    /**
     * Passing this as the root attaches the inflated layout's views as children of the frame.
     */
    private fun setupStateViewByLayoutId(layoutId: Int) {
        removeAllViews()
        layoutId.let {
            inflate(context, it, this)
        }
    }
}
