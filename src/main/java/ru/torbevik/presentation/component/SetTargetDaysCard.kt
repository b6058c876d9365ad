/*
 * A card of four period buttons that act as a single-choice group through their isSelected flag.
 * Construction inflates the layout, collects the buttons and installs default handlers that only
 * move the selection. setTargetPeriodSelectionInterface later replaces those handlers with ones
 * that first report the chosen ReadingGoalPeriod and then move the selection. setPeriod marks a
 * button programmatically without notifying any listener.
 */
package ru.torbevik.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import com.google.android.material.button.MaterialButton
import ru.torbevik.R
import ru.torbevik.domain.ReadingGoalPeriod

class SetTargetDaysCard @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = -1
) : CardView(context, attributeSet, defStyleAttr) {

    lateinit var oneWeekButton: MaterialButton
    lateinit var twoWeeksButton: MaterialButton
    lateinit var oneMonthButton: MaterialButton
    lateinit var oneYearButton: MaterialButton
    /**
     * Holds the four buttons in week, two weeks, month, year order, and every selection update
     * walks this list.
     */
    private val periodButtons = mutableListOf<MaterialButton>()

    init {
        inflate(context, R.layout.set_target_days_card, this)
        findPeriodButtons()
    }

    /**
     * Слушатель для сообщения о выбранном периоде в рамках графика
     */
    fun interface PeriodSelectionListener {
        fun onPeriodSelected(period: ReadingGoalPeriod)
    }

    /**
     * These handlers stay active only until setTargetPeriodSelectionInterface sets new ones on the
     * same buttons.
     */
    private fun setupButtonClickListeners() {
        periodButtons.forEach { buttonOnClick ->
            buttonOnClick.setOnClickListener { view -> onPeriodButtonClick(buttonOnClick, view) }
        }
    }

    private fun onPeriodButtonClick(
        clickedButton: MaterialButton, view: View
    ) {
        // Tapping the already selected button changes nothing. Otherwise, for example with one
        // week selected and month tapped, month becomes selected and the other three are cleared.
        if (!view.isSelected) {
            periodButtons.forEach { button -> button.isSelected = button == clickedButton }
        }
    }

    /**
     * Unlike onPeriodButtonClick, this runs even when the tapped button was already selected, and
     * in that case the selection stays the same.
     */
    private fun setSelectedStateListener(view: View) {
        periodButtons.forEach { button ->
            button.isSelected = button == view
        }
    }

    /**
     * The buttons must be assigned before the list is filled and the listeners are set, since both
     * read these lateinit fields.
     */
    private fun findPeriodButtons() {
        oneWeekButton = findViewById(R.id.one_week)
        twoWeeksButton = findViewById(R.id.two_weeks)
        oneMonthButton = findViewById(R.id.one_month)
        oneYearButton = findViewById(R.id.one_year)
        this.periodButtons.addAll(
            listOf(
                oneWeekButton,
                twoWeeksButton,
                oneMonthButton,
                oneYearButton
            )
        )
        setupButtonClickListeners()
    }

    /**
     * Only the matching button is set selected. The others keep their current flag, and no
     * listener is called.
     */
    fun setPeriod(days: ReadingGoalPeriod) {
        when (days) {
            ReadingGoalPeriod.ONE_WEEK -> {
                oneWeekButton.isSelected = true
            }
            ReadingGoalPeriod.TWO_WEEKS -> {
                twoWeeksButton.isSelected = true
            }
            ReadingGoalPeriod.ONE_MONTH -> {
                oneMonthButton.isSelected = true
            }
            ReadingGoalPeriod.ONE_YEAR -> {
                oneYearButton.isSelected = true
            }
        }

    }

    fun setTargetPeriodSelectionInterface(listener: PeriodSelectionListener) {
        oneWeekButton.setOnClickListener { view -> onOneWeekClick(listener, view) }
        twoWeeksButton.setOnClickListener { view -> onTwoWeeksClick(listener, view) }
        oneMonthButton.setOnClickListener { view -> onOneMonthClick(listener, view) }
        oneYearButton.setOnClickListener { view -> onOneYearClick(listener, view) }
    }

    private fun onOneWeekClick(
        listener: PeriodSelectionListener,
        view: View
    ) {
        // The listener hears the period before the selection moves, and it is called again if the
        // same button is tapped twice.
        listener.onPeriodSelected(ReadingGoalPeriod.ONE_WEEK)
        setSelectedStateListener(view)
    }

    private fun onTwoWeeksClick(
        listener: PeriodSelectionListener,
        view: View
    ) {
        listener.onPeriodSelected(ReadingGoalPeriod.TWO_WEEKS)
        setSelectedStateListener(view)
    }

    private fun onOneMonthClick(listener: PeriodSelectionListener, view: View) {
        listener.onPeriodSelected(ReadingGoalPeriod.ONE_MONTH)
        setSelectedStateListener(view)
    }

    private fun onOneYearClick(
        listener: PeriodSelectionListener,
        view: View
    ) {
        listener.onPeriodSelected(ReadingGoalPeriod.ONE_YEAR)
        setSelectedStateListener(view)
    }
}
