/*
 * Favorites screen listing booksets: the shared list fragment base gets its view model from Koin
 * and, through configureDelegates, one delegate per row type, for Bookset rows and for an
 * item-count row.
 */
package ru.torbevik.favorites.booksets.ui

import androidx.recyclerview.widget.RecyclerView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.torbevik.databinding3.StringIds
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.delegates.DelegateAdapter.Builder as DelegateAdapterBuilder
import ru.torbevik.favorites.adapter.ItemCount
import ru.torbevik.favorites.adapter.ItemCountAdapter
import ru.torbevik.favorites.list.base.FavoritesListFragment
import ru.torbevik.net.model.Bookset

class BooksetsFragment : FavoritesListFragment<Bookset>() {

    override val viewModel: FavoriteBooksetsViewModel by viewModel()
    /**
     * Resolved lazily from Koin; the bookset row delegate, including any click handling, comes
     * from that binding.
     */
    private val adapter by inject<ItemDelegate<Bookset, RecyclerView.ViewHolder>>()

    override fun configureDelegates(adapterBuilder: DelegateAdapterBuilder) {
        adapterBuilder.register(
            Bookset::class,
            adapter
        )
        adapterBuilder.register(
            ItemCount::class,
            ItemCountAdapter(StringIds.booksets)
        )
    }

    /**
     * Extends the function type, so an implementation can be invoked directly with a Bookset.
     */
    interface OnBooksetClickListener : (Bookset) -> Unit
}
