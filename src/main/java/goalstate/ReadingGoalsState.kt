package goalstate

import android.content.Context

/**
 * What the reading-goal widget shows, with the handlers of its buttons.
 */
sealed class ReadingGoalsState {

    /** No goal yet: a button to set one. */
    class Setting(val onSettingGoalClick: () -> Unit) : ReadingGoalsState()

    /** A goal in progress: books read of the target, the end date, details and share buttons. */
    class InProgress(
        val booksRead: Int,
        val targetBooks: Int,
        val endDay: Int,
        val endMonth: String,
        val onDetailsClick: (InProgress) -> Unit,
        val onShareClick: (Context, InProgress) -> Unit,
    ) : ReadingGoalsState()

    /** The period ended before the target was reached: a button to try again. */
    class Failed(val onRetryClick: () -> Unit) : ReadingGoalsState()

    /** The target was reached: the target and its period, a new-goal and a share button. */
    class Done(
        val targetValue: Int,
        val targetDays: Int,
        val hideNewGoalButton: Boolean,
        val onNewGoalClick: () -> Unit,
        val onShareClick: (Context, Done) -> Unit,
    ) : ReadingGoalsState()
}
