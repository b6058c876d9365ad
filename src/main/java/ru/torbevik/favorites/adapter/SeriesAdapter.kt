/*
 * Binds Series models to BookSeriesView rows, converting each to the view's model and forwarding
 * clicks with the whole Series object rather than just its id.
 */
package ru.torbevik.favorites.adapter

import android.view.ViewGroup
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.net.model.Series
import ru.torbevik.ui.component.BookSeriesView

class SeriesAdapter(private val onSeriesClick: (Series) -> Unit) :
    ItemDelegate<Series, SeriesViewHolder> {

    override fun bindViewHolder(holder: SeriesViewHolder, model: Series) {
        holder.seriesView.setModel(model.toSeriesItem())
        // Reset on every bind, so a recycled row reports the series it currently shows.
        holder.itemView.setOnClickListener { onSeriesClick.invoke(model) }
    }

    override fun createViewHolder(parent: ViewGroup): SeriesViewHolder =
        SeriesViewHolder(
            BookSeriesView(parent.context)
        )

    private fun Series.toSeriesItem(): BookSeriesView.Model =
        BookSeriesView.Model(id, name, cover, bookCount)
}
