/*
 * Binds one Series into a row: name, book count text, cover, and a tap that reports the series to
 * SeriesClickListener.
 */
package ru.torbevik.catalog.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.common.mapping.CountQuantityStrings.setBooksCountText
import ru.torbevik.databinding6.SeriesListItemBinding
import ru.torbevik.net.model.Series
import app.ui2.SizePath
import app.ui2.measureAndLoad

class SeriesViewHolder(private val binding: SeriesListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindSeries(series: Series, onSeriesClickListener: SeriesClickListener) {
        with(series) {
            binding.seriesName.text = series.name
            setBooksCountText(binding.seriesCount, series.bookCount)
            // Cleared first so a recycled row keeps no earlier cover; a new cover loads only when
            // cover is not blank.
            binding.seriesImage.setImageResource(0)
            binding.root.setOnClickListener { onSeriesClickListener.onSeriesClick(series) }
            if (!cover.isBlank()) binding.seriesImage.measureAndLoad(SizePath(series.cover))
        }
    }
}
