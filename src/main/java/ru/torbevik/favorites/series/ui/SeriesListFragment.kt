/*
 * Favorites screen listing series: registers a series row delegate and an item-count row using the
 * series plural, and turns a row click into a series id for the injected listener.
 */
package ru.torbevik.favorites.series.ui

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.databinding3.StringIds
import ru.torbevik.delegates.DelegateAdapter.Builder as DelegateAdapterBuilder
import ru.torbevik.favorites.adapter.ItemCount
import ru.torbevik.favorites.adapter.ItemCountAdapter
import ru.torbevik.favorites.adapter.SeriesAdapter
import ru.torbevik.favorites.list.base.FavoritesListFragment
import ru.torbevik.net.model.Series

class SeriesListFragment : FavoritesListFragment<Series>() {

    override val viewModel: FavoriteSeriesViewModel by viewModel()

    /**
     * Lazy Koin injection; the click lambda below is the only reader, so the binding is first
     * resolved on the first click.
     */
    private val callback by inject<OnSeriesClickListener>()

    override fun configureDelegates(adapterBuilder: DelegateAdapterBuilder) {
        adapterBuilder.register(
            Series::class,
            SeriesAdapter { callback.onSeriesSelected(it.id) }
        )
        adapterBuilder.register(
            ItemCount::class,
            ItemCountAdapter(StringIds.series)
        )
    }

    /**
     * Supplied through Koin; receives only the id of the clicked series.
     */
    interface OnSeriesClickListener {
        fun onSeriesSelected(seriesId: Long)
    }
}
