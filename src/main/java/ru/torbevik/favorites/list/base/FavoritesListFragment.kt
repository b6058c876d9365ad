/*
 * Shows a paged favorites list in a one- or two-column grid, driven by the view model's LiveData.
 * Its status picks between four loading placeholders, the items with a count header in front, or a
 * status message. Swipe-to-refresh and scrolling near the end call back into the view model.
 * Subclasses supply that view model and their own item delegates.
 */
package ru.torbevik.favorites.list.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.delegates.DelegateAdapter
import ru.torbevik.delegates.ItemModel
import ru.torbevik.delegates.ResourceItemDelegate
import ru.torbevik.feature.favorites.R
import ru.torbevik.favorites.adapter.ItemCount
import ru.torbevik.gang018.activities.base.BaseDialogFragment
import ru.torbevik.ui.common.decoration.SpacingItemDecoration
import ru.torbevik.ui.common.setVisible
import ru.torbevik.ui.views.Status
import ru.torbevik.ui.views.StatusView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

abstract class FavoritesListFragment<T : Any> : BaseDialogFragment() {

    /**
     * Each view property runs a fresh lookup on every read, so it works only while requireView
     * succeeds, that is, after onCreateView and before the view is destroyed.
     */
    private val swipeRefreshView: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefreshView)
    private val itemsView: RecyclerView get() = requireView().findViewById(R.id.itemsView)
    private val statusView: StatusView get() = requireView().findViewById(R.id.statusView)
    private val border: View get() = requireView().findViewById(R.id.border)
    protected abstract val viewModel: FavoritesListViewModel<T>

    abstract fun configureDelegates(builder: DelegateAdapter.Builder)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showProgress(false)
    }

    fun reloadItems() {
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.favorites_items_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The placeholder delegate is registered here for every subclass, and configureDelegates
        // then adds the subclass's own delegates to the same builder.
        val adapter = DelegateAdapter.Builder()
            .register(
                ItemModel::class,
                ResourceItemDelegate(ru.torbevik.ui.component.R.layout.component_book_series_loading)
            )
            .apply(this::configureDelegates)
            .build()
        swipeRefreshView.setOnRefreshListener { viewModel.refresh() }
        val spanCount = if (isSingleColumn()) 1 else 2
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        if (!isSingleColumn()) {
            // Only the two-column grid needs this lookup, because with one column every row
            // already spans the full width.
            layoutManager.spanSizeLookup = HeaderSpanSizeLookup()
        }

        itemsView.adapter = adapter
        itemsView.layoutManager = layoutManager
        val margin = itemsView.resources.getDimensionPixelSize(R.dimen.recycle_view_item_margin)
        itemsView.addItemDecoration(SpacingItemDecoration(margin))

        viewModel.items.observe(viewLifecycleOwner) { items ->
            val updatedItems = mutableListOf<Any>()
            if (items.isNotEmpty()) {
                // The header is added only when there are items, so an empty list shows no count.
                // itemCount must already hold a value, and the view model sets it before appending
                // the first page.
                updatedItems.add(ItemCount(viewModel.itemCount.value!!))
            }
            updatedItems.addAll(items)
            adapter.setItems(updatedItems)
        }
        viewModel.status.observe(viewLifecycleOwner) { status: Status ->
            val isLoading = status is Status.Loading
            if (isLoading) {
                // The placeholders replace whatever rows were on screen until a non-loading status
                // arrives.
                adapter.setItems(listOf(ItemModel(), ItemModel(), ItemModel(), ItemModel()))
            } else {
                swipeRefreshView.isRefreshing = false
                // Placeholder rows give way to whatever items the view model currently holds.
                val current = viewModel.items.value.orEmpty()
                adapter.setItems(if (current.isNotEmpty()) listOf(ItemCount(viewModel.itemCount.value!!)) + current else current)
            }
            // While loading, the placeholders take the status view's place. The border shows only
            // for an empty status, including the error state.
            statusView.status = if (isLoading) StatusView.FACTORY.hidden else status
            border.setVisible(status is Status.Empty)
        }
        itemsView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Request the next page once the last visible item is within 10 of the end
                val total = layoutManager.itemCount
                val last = layoutManager.findLastVisibleItemPosition()
                if (total <= 0) {
                    return
                }
                // With 30 rows, last visible position 20 returns here and position 21 triggers a
                // load. The total also counts the header and any placeholders.
                if (last <= total - 10) {
                    return
                }
                // This fires on every scroll event past the threshold, and the view model ignores
                // calls while a load runs or after the last page.
                viewModel.loadNextPageIfNeeded()
            }
        })
    }

    // The header item at position 0 spans both columns
    class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Position 0 is the count header when items exist. During loading it is the first
         * placeholder, which then also spans both columns.
         */
        override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
    }
}
