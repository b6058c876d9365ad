/*
 * Binds tag rows in a list: each position's Tag supplies the name and a pluralized active-book
 * count, and a tap reports that tag to an optional listener. Holders come from TagItemViewFactory.
 */
package ru.torbevik.catalog.adapters

import android.view.ViewGroup
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter
import ru.torbevik.R
import ru.torbevik.catalog.header.ItemListAdapter
import ru.torbevik.net.model.Tag
import ru.torbevik.catalog.adapters.TagItemViewFactory.createViewHolder

class TagItem(
        dataBindAdapter: DataBindAdapter,
        private val listener: OnTagClickListener?
) : ItemListAdapter<Tag, TagViewHolder>(dataBindAdapter) {

    interface OnTagClickListener {
        fun onTagClick(tag: Tag)
    }

    override fun bindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = getItem(position)
        holder.nameView.text = tag.name
        val context = holder.countView.context
        holder.countView.text = context.resources
                .getQuantityString(R.plurals.genre_books_count, tag.activeBookCount, tag.activeBookCount)
        // The click listener is reset on every bind so a recycled row reports the tag it now
        // shows; with a null listener taps do nothing.
        holder.itemView.setOnClickListener { v -> listener?.onTagClick(tag) }
    }

    override fun newViewHolder(parent: ViewGroup): TagViewHolder {
        return createViewHolder(parent)
    }
}
