/*
 * Plain holder; the adapter looks up its text view on each bind.
 */
package ru.torbevik.favorites.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemCountViewHolder(view: View) : RecyclerView.ViewHolder(view)
