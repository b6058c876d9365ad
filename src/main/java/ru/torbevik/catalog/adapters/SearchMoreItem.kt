/*
 * Renders a single "more results" row for one search type inside a multi-view-type RecyclerView
 * adapter, showing a pluralized count and reporting taps with that type. The click handler is
 * wired once in newViewHolder and bindViewHolder only refreshes the text, so the type and listener
 * stay fixed for the binder's lifetime.
 */
package ru.torbevik.catalog.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder
import ru.torbevik.R
import ru.torbevik.search.type.SearchType

class SearchMoreItem(
        dataBindAdapter: DataBindAdapter,
        private val count: Int,
        private val type: SearchType,
        private val clickListener: OnMoreClickListener
) : DataBinder<SearchMoreItem.SearchMoreViewHolder>(dataBindAdapter) {

    interface OnMoreClickListener {
        fun onMoreClick(type: SearchType)
    }

    override fun bindViewHolder(holder: SearchMoreViewHolder, position: Int) {
        val item = holder.itemView
        val resources = item.resources
        // The count both picks the plural form of type.countRes and fills its format argument, so
        // a count of 5 selects the "other" form and prints 5.
        holder.titleView.text = resources.getQuantityString(type.countRes, count, count)
    }

    override fun newViewHolder(parent: ViewGroup): SearchMoreViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_more, parent, false)
        val viewHolder = SearchMoreViewHolder(view)
        val item = viewHolder.itemView
        item.setOnClickListener { clickListener.onMoreClick(type) }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return 1
    }

    class SearchMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView

        init {
            titleView = itemView.findViewById(R.id.text)
        }
    }

}
