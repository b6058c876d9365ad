package ru.torbevik.catalog.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import f.p.b.a
import f.p.b.b
import ru.torbevik.R
import ru.torbevik.search.type.SearchType

class SearchTypeTitleItem(
        dataBindAdapter: a,
        private val type: SearchType,
        private val title: String,
        private val count: Int
) : b<SearchTypeTitleItem.TypeTitleViewHolder>(dataBindAdapter) {

    class TypeTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.search_by_type_title)
        val countView: TextView = view.findViewById(R.id.search_by_type_count)
    }

    override fun a(
            holder: TypeTitleViewHolder,
            position: Int
    ) {
        // The type's hint text is formatted with the title as its argument.
        holder.titleView.text = holder.titleView.context.getString(type.hintRes, title)
        val resources = holder.countView.resources
        // The count picks the plural form and is also the number printed.
        holder.countView.text = resources.getQuantityString(type.countRes, count, count)
    }

    override fun c(parent: ViewGroup): TypeTitleViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.search_item_title_by_type, parent, false)
        return TypeTitleViewHolder(view)
    }

    override fun b(): Int {
        return 1
    }

}
