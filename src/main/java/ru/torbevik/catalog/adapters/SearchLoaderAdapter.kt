/*
 * Supplies a single loading row to a shared DataBindAdapter; the loading flag set through
 * setLoading decides both whether the row exists and how it is shown.
 */
package ru.torbevik.catalog.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.databind.adapter.AbsHeaderFooterAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.R
import ru.torbevik.dashboard.blocks.holders.LoaderViewHolder
import ru.torbevik.ui.common.visibilityFromBoolean

class SearchLoaderAdapter(dataBindAdapter: DataBindAdapter) : AbsHeaderFooterAdapter<LoaderViewHolder>(dataBindAdapter) {
    private var loading = false

    // a single loader row is shown only while loading
    override fun getItemCount(): Int = if (loading) 1 else 0

    override fun bindViewHolder(holder: LoaderViewHolder, position: Int) {
        // Visibility follows the same flag, so a bound row also reflects it.
        holder.itemView.visibility = visibilityFromBoolean(loading)
    }

    override fun newViewHolder(parent: ViewGroup): LoaderViewHolder {
        return LoaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_loader, parent, false))
    }

    fun setLoading(loading: Boolean) {
        // Only stores the flag; it takes effect when the item count is next read or the row is
        // rebound.
        this.loading = loading
    }
}
