/*
 * Hosts the favorites screen as a ViewPager2 of tabs kept in sync with a TabLayout, built in
 * onViewCreated from the tabs that GetFavouriteTabs supplies. Each time the screen resumes, it
 * finds the child page currently shown and asks it to reload its items. Selecting a tab sends an
 * analytics event named after that tab.
 */
package ru.torbevik.feature.favorites.ui.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.toolbar.ToolbarTheme
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.get
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.feature.favorites.R
import ru.torbevik.favourites.tabs.FavouriteTab
import ru.torbevik.favourites.tabs.FavouriteTabsAdapter
import ru.torbevik.favourites.tabs.GetFavouriteTabs
import ru.torbevik.gang018.activities.base.BaseDialogFragment

class FavoritesListFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.favorites_list, container, false)
    }

    private val analytics: PropertyTracker by lazy(LazyThreadSafetyMode.NONE) { get() }

    override fun onResume() {
        super.onResume()
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        // The tag is built as "f" plus the current position; if no child fragment has that tag, or
        // it is not a base favorites list fragment, the as? cast and ?. call skip the reload.
        val fragment: Fragment? = childFragmentManager.findFragmentByTag("f${viewPager.currentItem}")
        (fragment as? ru.torbevik.favorites.list.base.FavoritesListFragment<*>)?.reloadItems()
    }

    private val getFavouriteTabs: GetFavouriteTabs by lazy(LazyThreadSafetyMode.NONE) { get() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbarView)
        ToolbarTheme.setupToolbarYellowThemeWithBack(toolbar, this)
        val adapter = FavouriteTabsAdapter(this, getFavouriteTabs)
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewPager)
        viewPager.adapter = adapter
        // Up to two pages on each side of the current one stay created while the user switches
        // tabs.
        viewPager.offscreenPageLimit = 2
        // The two true flags are autoRefresh and smoothScroll, and each tab's title comes from the
        // titleRes of the FavouriteTab at that position.
        TabLayoutMediator(
            requireView().findViewById(R.id.tabLayoutView),
            viewPager,
            true,
            true
        ) { tab, position -> tab.setText(adapter.getTab(position).titleRes) }.attach()
        requireView().findViewById<TabLayout>(R.id.tabLayoutView)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = trackTab(
                    adapter.getTab(tab.position)
                )

                override fun onTabReselected(tab: TabLayout.Tab?) = Unit

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            })
    }

    /**
     * The when is used as an expression and has no else branch, so a new FavouriteTab value will
     * not compile until its event name is added here.
     */
    private fun trackTab(tab: FavouriteTab) {
        analytics.trackEvent(
            when (tab) {
                FavouriteTab.AUTHORS -> "OpenSubAuthors"
                FavouriteTab.SERIES -> "OpenSubSeries"
                FavouriteTab.SETS -> "OpenSubSets"
            }
        )
    }
}
