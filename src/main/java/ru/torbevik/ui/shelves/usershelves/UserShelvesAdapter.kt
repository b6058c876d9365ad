/*
 * Binds a list of shelves to card views in a RecyclerView. Assigning shelves replaces the whole
 * list and redraws every row. The click listener is copied into each holder only when the holder
 * is created, so it must be set before rows are laid out.
 */
package ru.torbevik.ui.shelves.usershelves

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.gang018.utils.AppUtils
import ru.torbevik.net.model.shelves.Shelf
import ru.torbevik.ui.shelves.ShelfViewHolder
import ru.torbevik.ui.shelves.UserShelfCardView

class UserShelvesAdapter : RecyclerView.Adapter<ShelfViewHolder>() {

    private var shelfListener: UserShelfCardView.ShelfClickListener? = null
    var shelves: List<Shelf> = emptyList()
        set(value) {
            field = value
            // This is a full refresh, because nothing tracks which items changed.
            notifyDataSetChanged()
        }

    fun setShelfListener(listener: UserShelfCardView.ShelfClickListener?) {
        shelfListener = listener
    }

    override fun onBindViewHolder(holder: ShelfViewHolder, deletePosition: Int) {
        // The position indexes the current shelves list, which the setter keeps in step with the
        // displayed count.
        holder.cardView.setContent(shelves[deletePosition])
    }

    override fun onCreateViewHolder(parent: ViewGroup, deleteViewType: Int): ShelfViewHolder {
        val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_user_shelves_list_item, parent, false)

        // Inflating with the parent and attachToRoot false yields RecyclerView layout params, so
        // the cast holds. Rows fill the width, with 16dp side margins.
        val params = item.layoutParams as RecyclerView.LayoutParams
        params.width = RecyclerView.LayoutParams.MATCH_PARENT
        params.leftMargin = AppUtils.dpToPx(16)
        params.rightMargin = AppUtils.dpToPx(16)
        item.layoutParams = params

        val holder = ShelfViewHolder(item)

        shelfListener?.let { holder.cardView.shelfListener = it }
        return holder
    }

    override fun getItemCount(): Int {
        return shelves.size;
    }
}
