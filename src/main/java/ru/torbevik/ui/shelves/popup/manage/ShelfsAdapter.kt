package ru.torbevik.ui.shelves.popup.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.net.model.shelves.Shelf

/**
 * Адаптер для показа списка полок
 *
 * @param removable `true` - стоит показывать список доступных для удаления из полки полок
 * `false` - стоит показывать список доступных для добавления на полку полок
 */
internal class ShelfsAdapter(private val removable: Boolean) : RecyclerView.Adapter<ShelfViewHolder>() {

    /**
     * Список отображаемых полок
     */
    internal var shelves: List<Shelf> = emptyList()
        set(value) {
            // Assign first, then notify, so the rebind reads the new list.
            field = value
            // A full refresh, so every visible row rebinds with no item animations.
            notifyDataSetChanged()
        }

    /**
     * Триггер, отслеживающий добавление книги на/удаление книги с полки
     */
    internal var listener: ShelfActionListener? = null

    /**
     * Идентификатор полки, на которую добавляется/с которой удаляется книга
     */
    internal var selectedId: Int? = -1
        set(value) {
            // Every row rebinds, because the icon of both the old and the new selected shelf
            // changes.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Uses the shelf id, so equal ids across shelves would give equal item ids.
     */
    override fun getItemId(position: Int): Long = shelves[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShelfViewHolder {
        val viewHolder = ShelfViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_shelves_popup, parent, false),
            removable
        )
        // One listener is set per holder at creation, and the shelf is looked up on each click, so
        // a recycled holder acts on the shelf it shows now.
        viewHolder.cardView.setOnClickListener {
            // The mode comes from the holder, which got the adapter's removable flag when it was
            // created.
            if (viewHolder.isRemovable) {
                listener?.onRemoveFromShelf(shelves[viewHolder.adapterPosition])
            } else {
                listener?.onAddToShelf(shelves[viewHolder.adapterPosition])
            }
        }
        return viewHolder
    }

    /**
     * An empty list shows no rows; the default list is empty until shelves is set.
     */
    override fun getItemCount(): Int = shelves.size

    override fun onBindViewHolder(holder: ShelfViewHolder, position: Int) {
        // selectedId is passed on each bind, so a change takes effect after the refresh in its
        // setter.
        holder.bind(shelf = shelves[position], selectedId = selectedId)
    }
}
