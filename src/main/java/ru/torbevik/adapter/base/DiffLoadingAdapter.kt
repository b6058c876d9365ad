/*
 * Shows a list in a RecyclerView and can add one loader row after the data. Each non-null
 * replacement list is diffed against the old list through a DiffUtil callback from the factory.
 * Data rows get view type 0 and are created and bound by the subclass. The loader row gets type
 * -1, is built by createLoader and is never bound. The loader always sits at position dataCount,
 * so toggling it and replacing the list both depend on dataCount matching the current items.
 */
package ru.torbevik.adapter.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import ru.torbevik.catalog.adapter.callback.DiffCallbackFactory
import ru.torbevik.dashboard.blocks.holders.createLoader

abstract class DiffLoadingAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    data: List<T>,
    private val diffCallbackFactory: DiffCallbackFactory<T>
) : BaseListAdapter<T>(context, data) {
    private enum class ItemType(val value: Int) {
        LOADER(-1), ACTUAL(0)
    }

    private var loaderShown = false

    override fun setItems(items: List<T>?) {
        Timber.d("New adapter items: " + items?.joinToString())
        // A null list skips diffing: items become null and the whole list is redrawn.
        if (items == null) {
            this.items = items
            notifyDataSetChanged()
        } else {
            // A null old list diffs as empty, so the first non-null list is dispatched only as
            // inserts.
            val oldItems = this.items ?: emptyList()
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallbackFactory.calculateDiff(oldItems, items))
            // Items are swapped after the diff is computed and before dispatch, so positions
            // queried during dispatch already refer to the new list.
            this.items = items
            diffResult.dispatchUpdatesTo(this)
        }
    }

    fun isLoaderShown(): Boolean {
        return loaderShown
    }

    fun setLoaderShown(loaderShown: Boolean) {
        // Repeated calls with the same flag return early, so each insert notification is matched
        // by exactly one remove.
        if (this.loaderShown == loaderShown) return
        this.loaderShown = loaderShown
        if (loaderShown) {
            // With 5 items, the loader is inserted at position 5 and later removed from position
            // 5.
            notifyItemInserted(dataCount)
        } else {
            notifyItemRemoved(dataCount)
        }
    }

    // While the loader is shown it takes one extra position after the last item
    override fun getItemCount(): Int {
        return if (loaderShown) dataCount + 1 else dataCount
    }

    override fun getItemViewType(position: Int): Int {
        return if (loaderShown && position == dataCount) ItemType.LOADER.value else ItemType.ACTUAL.value
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loader row has nothing to bind.
        if (getItemViewType(position) == ItemType.LOADER.value) {
            return
        }
        // This unchecked cast holds only because every non-loader row is created by
        // createItemViewHolder.
        bindItem(holder as VH, items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemType.LOADER.value) {
            createLoader(parent)
        } else {
            createItemViewHolder(parent)
        }
    }

    abstract fun bindItem(holder: VH, item: T)
    abstract fun createItemViewHolder(parent: ViewGroup): VH
}
