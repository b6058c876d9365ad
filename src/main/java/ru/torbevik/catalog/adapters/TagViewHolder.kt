/*
 * Holds the name and count text views of a tag row, looked up once when the holder is created.
 */
package ru.torbevik.catalog.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R

class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.tag_name)
    val countView: TextView = view.findViewById(R.id.tag_count)
}
