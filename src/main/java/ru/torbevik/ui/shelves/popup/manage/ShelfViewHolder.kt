/*
 * Caches the name and action views of one shelf row and its fixed isRemovable flag, read by bind
 * and the adapter's click handler; a root that is not a CardView throws ClassCastException.
 */
package ru.torbevik.ui.shelves.popup.manage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R

internal class ShelfViewHolder(itemView: View, internal val isRemovable: Boolean) : RecyclerView.ViewHolder(itemView) {

    val cardView: View = itemView as CardView

    val nameView: TextView = cardView.findViewById(R.id.shelf_name)
    val actionView: ImageView = cardView.findViewById(R.id.shelf_action)
}
