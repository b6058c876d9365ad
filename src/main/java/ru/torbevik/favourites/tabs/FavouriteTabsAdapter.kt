/*
 * Supplies the favourites pager with one fragment per tab, in the order and count given by
 * GetFavouriteTabs when the adapter is built.
 */
package ru.torbevik.favourites.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.koin.core.KoinComponent
import ru.torbevik.feature.favorites.ui.list.authors.FavoriteAuthorsFragment
import ru.torbevik.favorites.series.ui.SeriesListFragment
import ru.torbevik.favorites.booksets.ui.BooksetsFragment

internal class FavouriteTabsAdapter(
        fragment: Fragment,
        getFavouriteTabs: GetFavouriteTabs
) : FragmentStateAdapter(fragment), KoinComponent {

    /**
     * Read once at construction, so a later region change shows up only when a new adapter is
     * created.
     */
    private val tabs: List<FavouriteTab> = getFavouriteTabs.getTabs()

    override fun getItemCount(): Int = tabs.size

    fun getTab(position: Int): FavouriteTab {
        return tabs[position]
    }

    override fun createFragment(position: Int): Fragment {
        // The when is exhaustive over the enum, so adding a tab needs a branch here.
        return when (getTab(position)) {
            FavouriteTab.AUTHORS -> FavoriteAuthorsFragment()
            FavouriteTab.SERIES -> SeriesListFragment()
            FavouriteTab.SETS -> BooksetsFragment()
        }
    }
}
