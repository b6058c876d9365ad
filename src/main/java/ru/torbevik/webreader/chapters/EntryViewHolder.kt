/*
 * Base row holder that sets one click listener at construction and reports the entry last bound,
 * so subclasses must call super.bind before any tap.
 */
package ru.torbevik.webreader.chapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.webreader.book.TocEntry

abstract class EntryViewHolder(itemView: View, listener: EntryClickListener) : RecyclerView.ViewHolder(itemView) {

    private lateinit var entry: TocEntry

    init {
        itemView.setOnClickListener { listener.onEntryClick(entry) }
    }

    open fun bind(entry: TocEntry, selected: Boolean) {
        this.entry = entry
    }
}
