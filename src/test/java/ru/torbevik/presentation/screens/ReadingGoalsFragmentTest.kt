/*
 * Runs the reading-goals fragment under Robolectric inside a small host activity that is also the
 * fragment's listener, while a Koin module feeds the view model a fixed flow of goals. Each test
 * starts Koin, builds the host, and idles the main looper so the goals reach the widgets. It then
 * checks the widgets and taps a button, and the host records what the fragment reports back.
 * stopKoin after every test lets the next one start Koin with its own goal list.
 */
package ru.torbevik.presentation.screens

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.torbevik.R
import ru.torbevik.net.model.readinggoal.ReadingGoal
import ru.torbevik.net.model.readinggoal.ReadingGoalStatus
import viewmodel.ReadingGoalsViewModel

/**
 * Reading goals: the goals fragment in a host that provides its listener; the widgets
 * show the newest shown goal and pass their requests to the host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadingGoalsFragmentTest {

    /**
     * Host implements both Provider and Listener, so provideListener hands the fragment this same
     * activity; updates and reloads are the only record of the fragment's callbacks that the tests
     * read.
     */
    class Host : FragmentActivity(), ReadingGoalsFragment.Listener.Provider, ReadingGoalsFragment.Listener {
        val updates = mutableListOf<Triple<Long, Int, Int>>()
        var reloads = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the fragment's Material widgets inflate
            // against a MaterialComponents theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The bare FrameLayout carries the CONTAINER id, so the transaction below has a view
            // to add the fragment into.
            setContentView(FrameLayout(this).apply { id = CONTAINER })
            // commitNow adds the fragment synchronously, so it is attached by the time setup()
            // returns.
            supportFragmentManager.beginTransaction().add(CONTAINER, ReadingGoalsFragment()).commitNow()
        }

        override fun provideListener(): ReadingGoalsFragment.Listener = this
        override fun onGoalUpdated(id: Long, step_value: Int, target_value: Int) {
            updates += Triple(id, step_value, target_value)
        }
        override fun onReloadRequested() {
            reloads++
        }
    }

    @After
    fun tearDown() {
        // Each test starts the global Koin context in start; stopping it here is what lets the
        // next test start it again, since startKoin is refused while a context is running.
        stopKoin()
    }

    /**
     * createdAt is milliseconds for the Date, and it sets which goal is newer: goal 8 at 2_000 is
     * newer than goal 7 at 1_000. The values 1 and 30 are passed as they stand.
     */
    private fun goal(id: Long, status: ReadingGoalStatus, current: Int, target: Int, createdAt: Long) =
        ReadingGoal(id, Date(createdAt), 1, status, current, target, 30)

    private fun start(goals: List<ReadingGoal>): Host {
        // The module is registered before the activity is built, so the view model can be resolved
        // when the fragment asks for it; flowOf emits the list once and completes.
        startKoin { modules(module { viewModel { ReadingGoalsViewModel(flowOf(goals)) } }) }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // The main looper is idled so the goals collected from the flow are drawn before any
        // assert reads the widgets.
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun Host.widget(id: Int): View = findViewById(id)

    @Test
    fun goalInProgressShowsItsProgressAndMarksItThroughTheHost() {
        // the archived goal is newer but not shown; the goal in progress is
        val host = start(listOf(
            goal(7, ReadingGoalStatus.IN_PROGRESS, 3, 10, 1_000L),
            goal(8, ReadingGoalStatus.ARCHIVED, 0, 5, 2_000L)
        ))
        val upper = host.widget(R.id.reading_goal_widget)
        val title = upper.findViewById<TextView>(R.id.in_progress_title).text.toString()
        // The title is the format string filled with current and target values, 3 and 10, which
        // come from goal 7 and not from the newer archived goal 8.
        assertEquals(host.getString(R.string.how_many_books_are_read_title).format(3, 10), title)
        assertEquals(View.VISIBLE, host.widget(R.id.reading_goal_widget_container).visibility)
        assertEquals(View.GONE, host.widget(R.id.reading_goal_widget_lower).visibility)

        upper.findViewById<View>(R.id.details_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // One click on details reports the shown goal's id, current and target values as one
        // triple, (7, 3, 10).
        assertEquals(listOf(Triple(7L, 3, 10)), host.updates)
    }

    @Test
    fun doneGoalOffersTheNextGoalBelowAndAsksTheHostToReload() {
        // A single DONE goal whose current value equals its target, 12 of 12.
        val host = start(listOf(goal(9, ReadingGoalStatus.DONE, 12, 12, 5_000L)))
        val upper = host.widget(R.id.reading_goal_widget)
        assertTrue(upper.findViewById<TextView>(R.id.done_goal_description).text.isNotEmpty())
        // the lower widget offers the next goal, so the done card hides its own button
        assertEquals(View.GONE, upper.findViewById<View>(R.id.set_new_goal_button).visibility)
        val lower = host.widget(R.id.reading_goal_widget_lower)
        assertEquals(View.VISIBLE, lower.visibility)

        lower.findViewById<View>(R.id.setting_goal_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The lower widget's button asks the host to reload exactly once.
        assertEquals(1, host.reloads)
    }

    private companion object {
        /**
         * Id given to the host's FrameLayout and used as the fragment container.
         */
        const val CONTAINER = 0x7f0a7701
    }
}
