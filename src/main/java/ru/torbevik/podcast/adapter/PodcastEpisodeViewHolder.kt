/*
 * Fills one episode row from a BookInfo: its title, formatted duration, a single-star rating with
 * a one-decimal number, and a subscription badge. The click handlers are set again on every bind,
 * so a recycled row always reports the item it currently shows.
 */
package ru.torbevik.podcast.adapter

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.databinding6.ItemPodcastEpisodeBinding
import ru.torbevik.net.model.BookInfo
import ru.torbevik.ui.common.decoration.context
import ru.torbevik.ui.views.book.BookSubscriptionView
import ru.torbevik.utils.DurationFormatter
import java.util.Locale

class PodcastEpisodeViewHolder(
    private val binding: ItemPodcastEpisodeBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        bookInfo: BookInfo,
        onEpisodeClickListener: (BookInfo) -> Unit,
        onEpisodePlayListener: (BookInfo) -> Unit,
    ) {
        binding.root.setOnClickListener { onEpisodeClickListener(bookInfo) }
        // The play button is hidden on every bind, and its listener is still attached below.
        binding.episodePlay.visibility = View.GONE
        binding.episodePlay.setOnClickListener {
            onEpisodePlayListener(bookInfo)
        }
        binding.episodeTitle.text = bookInfo.name

        binding.episodeDuration.text = DurationFormatter.formatHoursAndMinutes(context, bookInfo.seconds)

        // With maxCount 1 only one star is drawn, filled from roundedRating, and the exact value
        // is shown as text next to it.
        binding.episodeRatingStars.maxCount = 1
        binding.episodeRatingStars.rating = bookInfo.rating.roundedRating
        // The rating uses the device locale with one decimal, so 4.25 shows as "4.3", or "4,3"
        // where the locale uses a decimal comma.
        binding.episodeRatingText.text = String.format(Locale.getDefault(), "%.1f", bookInfo.rating.rating)

        // The typeface is reset to the default on each bind, after the subscription type is
        // derived from subscriptionId.
        binding.subscription.setIdentity(BookSubscriptionView.SubscriptionType.fromValue(bookInfo.subscriptionId))
        binding.subscription.setTypeface(Typeface.DEFAULT)
    }
}
