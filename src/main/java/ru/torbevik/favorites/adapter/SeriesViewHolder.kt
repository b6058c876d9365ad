/*
 * Holds a BookSeriesView as the item view, exposed for binding models.
 */
package ru.torbevik.favorites.adapter

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.ui.component.BookSeriesView

class SeriesViewHolder(
    val seriesView: BookSeriesView
) : RecyclerView.ViewHolder(seriesView)
