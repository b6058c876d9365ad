/*
 * Maps each list of goals to one current goal and that goal to the states of the two widgets,
 * rebuilding them for every list the host emits. Callbacks inside the states emit bare reload
 * requests and progress updates keyed by goal id. The exposed flows are cold maps, so each
 * collector collects goals again on its own.
 */
package viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import goalstate.ReadingGoalsState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import ru.torbevik.R
import ru.torbevik.net.model.readinggoal.ReadingGoal
import ru.torbevik.net.model.readinggoal.ReadingGoalStatus

/**
 * State of the two reading-goal widgets of ReadingGoalsFragment, worked out from the user's goals.
 * The goals come from the host that creates this view model (the tree has no reading-goal endpoint
 * or store); what the widgets ask for goes back to the host through [reloadRequestFlow] and
 * [updateRequestFlow], which the fragment passes to its Listener.
 */
class ReadingGoalsViewModel(goals: Flow<List<ReadingGoal>>) : ViewModel() {

    /** Progress to mark on a goal: the value reached of the target. */
    data class UpdateRequest(val goalId: Long, val value: Int, val target: Int)

    /**
     * Replay is zero, so a request sent while nobody collects is lost. The one-slot buffer lets
     * tryEmit pass one request to a busy collector; another sent before that one is taken is
     * dropped.
     */
    private val reloadRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val updateRequests = MutableSharedFlow<UpdateRequest>(extraBufferCapacity = 1)

    /** The newest goal that is in progress, done or failed; interrupted and archived ones are not shown. */
    private val currentGoal: Flow<ReadingGoal?> = goals.map { list ->
        list.filter { it.status in SHOWN_STATUSES }.maxByOrNull { it.createdAt }
    }

    /** Upper widget: the current goal, or the offer to set one when there is none. */
    val stateFlow: Flow<ReadingGoalsState?> = currentGoal.map { goal ->
        when (goal?.status) {
            // When no goal has a shown status, including when the list is empty, the widget offers
            // to set one.
            null -> ReadingGoalsState.Setting(::requestReload)
            ReadingGoalStatus.IN_PROGRESS -> inProgress(goal)
            // Only DONE reaches the branch below, because currentGoal passes just three statuses
            // and the other two are handled here.
            ReadingGoalStatus.FAILED -> ReadingGoalsState.Failed(::requestReload)
            else -> ReadingGoalsState.Done(goal.targetValue, goal.targetDays, true, ::requestReload, ::share)
        }
    }

    /** Lower widget: after a finished goal (done or failed), the offer to set the next one. */
    val stateLowerFlow: Flow<ReadingGoalsState?> = currentGoal.map { goal ->
        if (goal != null && goal.status != ReadingGoalStatus.IN_PROGRESS) ReadingGoalsState.Setting(::requestReload) else null
    }

    val isVisibleFlow: Flow<Boolean> = stateFlow.map { it != null }

    val reloadRequestFlow: Flow<Unit> = reloadRequests

    val updateRequestFlow: Flow<UpdateRequest> = updateRequests

    /** Requests are not replayed, so nothing is kept for a view that is gone. */
    fun onDestroyView() {
        reloadRequests.resetReplayCache()
        updateRequests.resetReplayCache()
    }

    /**
     * The details callback sends the goal's id with the booksRead and targetBooks of the state it
     * is given, not the goal's own values.
     */
    private fun inProgress(goal: ReadingGoal): ReadingGoalsState.InProgress {
        // The goal ends targetDays after it was created.
        val end = Calendar.getInstance().apply {
            time = goal.createdAt
            // DAY_OF_YEAR addition carries into the next month and year, so 10 days after the 25th
            // of a 31-day month ends on the 4th.
            add(Calendar.DAY_OF_YEAR, goal.targetDays)
        }
        // MMMM gives the full month name in the default locale; only the day and month are
        // carried, not the year.
        return ReadingGoalsState.InProgress(
            booksRead = goal.currentValue,
            targetBooks = goal.targetValue,
            endDay = end.get(Calendar.DAY_OF_MONTH),
            endMonth = SimpleDateFormat("MMMM", Locale.getDefault()).format(end.time),
            onDetailsClick = { state -> updateRequests.tryEmit(UpdateRequest(goal.id, state.booksRead, state.targetBooks)) },
            onShareClick = ::share,
        )
    }

    private fun requestReload() {
        reloadRequests.tryEmit(Unit)
    }

    /**
     * States other than InProgress and Done return before any intent is built, so nothing is
     * shared.
     */
    private fun share(context: Context, state: ReadingGoalsState) {
        // For Done, targetValue both picks the plural form and fills its placeholder; for
        // InProgress, the string's two format arguments are filled in order.
        val text = when (state) {
            is ReadingGoalsState.InProgress ->
                context.getString(R.string.how_many_books_are_read_title).format(state.booksRead, state.targetBooks)
            is ReadingGoalsState.Done ->
                context.resources.getQuantityString(R.plurals.plural_reading_goal_value, state.targetValue, state.targetValue)
            else -> return
        }
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // NEW_TASK lets the chooser start from a context that is not an activity.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private companion object {
        val SHOWN_STATUSES = setOf(ReadingGoalStatus.IN_PROGRESS, ReadingGoalStatus.DONE, ReadingGoalStatus.FAILED)
    }
}
