/*
 * Binds one Series row: its title, a plural-aware episode count, a subscription badge and a cover
 * image. UriFactory and ImageLoader are injected lazily from Koin, so a Koin context must be
 * running before a cover is first loaded. The cover is cleared before any load so that a recycled
 * row does not show the previous series' image.
 */
package ru.torbevik.podcast.adapter

import androidx.recyclerview.widget.RecyclerView
import org.koin.core.KoinComponent
import org.koin.core.inject
import ru.torbevik.R
import ru.torbevik.image.ImageLoader
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.databinding6.ItemPodcastDeprecatedBinding
import ru.torbevik.model.AccessLevel
import ru.torbevik.net.model.Series
import ru.torbevik.ui.common.decoration.resources
import ru.torbevik.ui.views.book.BookSubscriptionView

class PodcastSeriesViewHolder(private val binding: ItemPodcastDeprecatedBinding) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    private val imageUrlBuilder: UriFactory by inject()
    private val imageLoader: ImageLoader by inject()

    fun bind(series: Series) {
        binding.podcastTitle.text = series.name

        val bookCount = series.bookCount
        // bookCount both selects the plural form and fills the number in the text.
        binding.podcastEpisodesCount.text = binding.root.context.resources.getQuantityString(R.plurals.podcasts_in_series_count, bookCount, bookCount)

        binding.podcastCover.setImageDrawable(null)

        // When subscriptionId is null the badge is left unchanged, so a recycled row keeps the
        // badge from its previous series.
        series.subscriptionId?.let {
            binding.subscribeButton.setIdentity(BookSubscriptionView.SubscriptionType.fromValue(AccessLevel.findByLevelV2(it).rank))
        }

        // A blank cover skips loading, which leaves the cleared image view empty.
        if (series.cover.isNotBlank()) {
            val uri = imageUrlBuilder.buildUri(
                path = series.cover,
                width = resources.getDimensionPixelSize(R.dimen.podcast_cover_size_in_list),
                height = resources.getDimensionPixelSize(R.dimen.podcast_cover_size_in_list),
            )
            imageLoader.loadImage(binding.podcastCover, uri)
        }
    }
}
