package ru.torbevik.selection

import androidx.recyclerview.widget.RecyclerView

/**
 * Данный класс следует использовать совместно с [SelectableItemViewHolder].
 * Подходит для отображения списков элементов, которые должны иметь возможность выбора.
 */
abstract class SelectableItemAdapter<T: SelectableItem, H: SelectableItemViewHolder<T>> : RecyclerView.Adapter<H>() {

    /**
     * The adapter keeps this list; setItems copies the given items into it, so later changes to
     * the caller's list are not seen.
     */
    val items: MutableList<T> = ArrayList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: H, position: Int) {
        // The last index lets the holder pick the last-item corner background; with 5 items it is
        // 4.
        holder.bind(items[position], itemCount - 1)
    }

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
