/*
 * Binds one Series as a podcast row on the shared series layout: name, podcast count, cover and a
 * tap callback.
 */
package ru.torbevik.catalog.adapters

import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.R
import ru.torbevik.databinding6.SeriesListItemBinding
import ru.torbevik.net.model.Series
import ru.torbevik.ui.common.decoration.context
import app.ui2.SizePath
import app.ui2.measureAndLoad

// todo можно обобщить до SeriesViewHolder
class PodcastViewHolder(private val binding: SeriesListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindPodcast(podcast: Series, onPodcastClickListener: (Series) -> Unit) {
        with(podcast) {
            binding.seriesName.text = podcast.name
            // bookCount is both the plural selector and the shown number under
            // podcasts_in_series_count.
            binding.seriesCount.text = context.resources.getQuantityString(
                R.plurals.podcasts_in_series_count,
                podcast.bookCount,
                podcast.bookCount
            )
            // Cleared before any load, so a recycled row shows no earlier cover when this series'
            // cover is blank.
            binding.seriesImage.setImageResource(0)
            binding.root.setOnClickListener { onPodcastClickListener(podcast) }
            if (!cover.isBlank()) binding.seriesImage.measureAndLoad(SizePath(cover))
        }
    }
}
