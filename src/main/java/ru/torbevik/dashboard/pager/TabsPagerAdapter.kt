/*
 * Supplies a two-tab pager in which each page is a dashboard fragment filtered by position: page 0
 * shows books and page 1 shows audiobooks. Titles come from the given list by the same position.
 */
package ru.torbevik.dashboard.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import ru.torbevik.dashboard.DashboardFragment2
import ru.torbevik.model.BooksTypeFilter

/**
 * [FragmentPagerAdapter] that handles swipes of pager for BOOKS | AUDIOBOOKS
 *
 * @see [DashboardFragment2]
 */
class TabsPagerAdapter(
    private val tabTitles: List<String>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * tabTitles needs at least two entries, one for each page; fewer throw
     * IndexOutOfBoundsException here.
     */
    override fun getPageTitle(position: Int): CharSequence? = tabTitles[position]

    override fun getItem(position: Int): Fragment {
        // Only positions 0 and 1 are valid, matching getCount; any other position throws.
        val booksTypeFilter = when (position) {
            0 -> BooksTypeFilter.BOOKS
            1 -> BooksTypeFilter.AUDIOBOOKS
            else -> throw IllegalArgumentException(
                "There are only two fragments on dashboard, but the position is [$position]"
            )
        }
        return DashboardFragment2.newInstance(booksTypeFilter)
    }

    override fun getCount() = 2
}
