/*
 * Renders one header row for results of a single search type, pairing a type-specific hint
 * formatted with the title and a pluralized result count.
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

class SearchTypeTitleItem(
        dataBindAdapter: DataBindAdapter,
        private val type: SearchType,
        private val title: String,
        private val count: Int
) : DataBinder<SearchTypeTitleItem.TypeTitleViewHolder>(dataBindAdapter) {

    /**
     * Both text views are looked up once when the holder is built, so binding does no view
     * searches.
     */
    class TypeTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.search_by_type_title)
        val countView: TextView = view.findViewById(R.id.search_by_type_count)
    }

    override fun bindViewHolder(
            holder: TypeTitleViewHolder,
            position: Int
    ) {
        // type.hintRes is formatted with title as its argument.
        holder.titleView.text = holder.titleView.context.getString(type.hintRes, title)
        val resources = holder.countView.resources
        // count selects the plural form of type.countRes and also fills its format argument.
        holder.countView.text = resources.getQuantityString(type.countRes, count, count)
    }

    override fun newViewHolder(parent: ViewGroup): TypeTitleViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_title_by_type, parent, false)
        return TypeTitleViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

}
