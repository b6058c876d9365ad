package ru.torbevik.ui.shelves

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder with [UserShelfCardView] cardView in itemView.
 */
class ShelfViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast throws at construction unless the adapter inflates a UserShelfCardView as the item
     * view.
     */
    val cardView: UserShelfCardView = itemView as UserShelfCardView
}
