/*
 * Renders a section header for one search type with its title and a "show all" link that opens the
 * full result list for that type. The link text includes the total count except for NICHE, which
 * uses a string without it. The link is hidden when every result is already shown, and its click
 * handler is set once in newViewHolder.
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
import ru.torbevik.ui.common.visibilityFromBoolean

class SearchTitleAllItem(
    dataBindAdapter: DataBindAdapter,
    val onTitleAllBinderClick: OnTitleAllClickListener,
    private val type: SearchType,
    private val title: String,
    private val count: Int,
    private val shownCount: Int
) : DataBinder<SearchTitleAllItem.TitleAllViewHolder>(dataBindAdapter) {

    interface OnTitleAllClickListener {
        fun onTitleAllClick(type: SearchType)
    }

    override fun bindViewHolder(
        holder: TitleAllViewHolder,
        position: Int
    ) {
        holder.titleView.text = title
        if (type == SearchType.NICHE) {
            holder.allView.text = holder.allView.context.getString(R.string.search_item_title_all_without_items)
        } else {
            holder.allView.text = holder.allView.context.getString(R.string.search_item_title_all, count)
        }
        // Visible only when more results exist than are displayed: count 12 with shownCount 5
        // shows the link, while 5 with 5 hides it.
        holder.allView.visibility = visibilityFromBoolean(count > shownCount)
    }

    override fun newViewHolder(parent: ViewGroup): TitleAllViewHolder {
        val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_title_all, parent, false)
        return TitleAllViewHolder(item).apply {
            allView.setOnClickListener { onTitleAllBinderClick.onTitleAllClick(type) }
        }
    }

    override fun getItemCount(): Int = 1

    class TitleAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.search_item_title)
        val allView: TextView = view.findViewById(R.id.search_item_title_all)
    }

}
