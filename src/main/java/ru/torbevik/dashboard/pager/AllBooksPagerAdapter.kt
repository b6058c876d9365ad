/*
 * Supplies a pager with a single page, the dashboard fragment filtered to all books. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible fragment is resumed.
 */
package ru.torbevik.dashboard.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.torbevik.dashboard.DashboardFragment2
import ru.torbevik.model.BooksTypeFilter

/**
 * [FragmentPagerAdapter] that handles swipes of pager for all books
 *
 * @see [DashboardFragment2]
 */
class AllBooksPagerAdapter(
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The position is ignored; every call creates a new ALL fragment, and the pager calls this
     * only when it has no fragment for the page.
     */
    override fun getItem(position: Int): Fragment {
        return DashboardFragment2.newInstance(BooksTypeFilter.ALL)
    }

    override fun getCount() = 1
}
