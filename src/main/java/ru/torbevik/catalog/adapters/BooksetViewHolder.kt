/*
 * Row holder for bookset items that finds its name, count and image views once, when the row is
 * created, so that bind can reuse them.
 */
package ru.torbevik.catalog.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R

class BooksetViewHolder(v: View): RecyclerView.ViewHolder(v) {
    val name: TextView = v.findViewById(R.id.bookset_name)
    val count: TextView = v.findViewById(R.id.bookset_count)
    val imageView: ImageView = v.findViewById(R.id.bookset_image)
}
