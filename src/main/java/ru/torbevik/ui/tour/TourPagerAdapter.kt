/*
 * Supplies the tour's four pages to a ViewPager2 in a fixed order. Each TourScreen pairs an
 * analytics title resource with a factory for its fragment. It passes that same resource to the
 * fragment it builds, so the activity's page-selection logging and the page agree.
 */
package ru.torbevik.ui.tour

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.torbevik.R
import ru.torbevik.ui.tour.trial.Tour1Fragment
import ru.torbevik.ui.tour.trial.Tour2Fragment
import ru.torbevik.ui.tour.trial.Tour3Fragment
import ru.torbevik.ui.tour.trial.TourFragment
import ru.torbevik.ui.tour.trial.TrialTourFragment

class TourPagerAdapter internal constructor(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * List order is page order; TrialScreen at index 3 is the page the activity treats as last.
     */
    private val screens: List<TourScreen> = listOf(
        FirstScreen(),
        SecondScreen(),
        ThirdScreen(),
        TrialScreen(),
    )

    /**
     * Positions outside 0 to 3 throw from the list lookup.
     */
    fun getTitleRes(position: Int): Int {
        return screens[position].titleRes
    }

    /**
     * Called by FragmentStateAdapter whenever a page needs a fragment; a new instance is built
     * each time rather than reused.
     */
    override fun createFragment(position: Int): Fragment {
        return screens[position].createFragment()
    }

    override fun getItemCount(): Int = screens.size

    private class FirstScreen : TourScreen {
        override val titleRes: Int = R.string.event_tour_screen1

        override fun createFragment(): Tour1Fragment {
            return Tour1Fragment.newInstance(R.string.event_tour_screen1)
        }
    }

    private class SecondScreen : TourScreen {
        override val titleRes: Int = R.string.event_tour_screen2

        override fun createFragment(): Tour2Fragment {
            return Tour2Fragment.newInstance(R.string.event_tour_screen2)
        }
    }

    private class ThirdScreen : TourScreen {
        override val titleRes: Int = R.string.event_tour_screen3

        override fun createFragment(): Tour3Fragment {
            return Tour3Fragment.newInstance(R.string.event_tour_screen3)
        }
    }

    private class TrialScreen : TourScreen {
        override val titleRes: Int = R.string.event_tour_screenTrial

        override fun createFragment(): TrialTourFragment {
            return TrialTourFragment.newInstance(R.string.event_tour_screenTrial)
        }
    }

    /**
     * createFragment returns a TourFragment, so every page shares that base type whatever subclass
     * it builds.
     */
    interface TourScreen {
        val titleRes: Int

        fun createFragment(): TourFragment
    }
}
