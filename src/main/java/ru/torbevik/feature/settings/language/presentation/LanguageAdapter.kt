/*
 * Keeps its own copy of the languages and builds each row through LanguageViewHolder.create,
 * giving every row the same click listener.
 */
package ru.torbevik.feature.settings.language.presentation

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.feature.settings.language.model.LanguageItem
import ru.torbevik.selection.SelectableItemClickListener

/**
 * The list of languages; a click on one goes to the listener.
 */
class LanguageAdapter(
    private val onClickListener: SelectableItemClickListener<LanguageItem>
) : RecyclerView.Adapter<LanguageViewHolder>() {

    private val items = mutableListOf<LanguageItem>()

    /**
     * Clears and copies instead of keeping the caller's list, so later changes to that list reach
     * the rows only through another call, and every row is redrawn.
     */
    fun setItems(languages: List<LanguageItem>) {
        items.clear()
        items.addAll(languages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder =
        LanguageViewHolder.create(parent, onClickListener)

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(items[position], items.lastIndex)
    }

    override fun getItemCount(): Int = items.size
}
