/*
 * Holds one carousel row: bind stores the podcast, loads its cover at a square pixel size through
 * UriFactory and ImageLoader, and sets the click handler, identity, title and a pluralized episode
 * count. Because holders are recycled, any earlier cover request is cancelled before a new one
 * starts. The companion create inflates the row binding unattached, leaving RecyclerView to add
 * it.
 */
package ru.torbevik.feature.podcast.presentation.view.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.image.ImageLoader
import ru.torbevik.module.podcast.R
import ru.torbevik.podcast.binding.ItemCarouselPodcastBinding
import ru.torbevik.feature.podcast.listened.model.Podcast

internal class PodcastViewHolder(
    private val imageLoader: ImageLoader,
    private val serverStaticFilePathBuilder: UriFactory,
    private val binding: ItemCarouselPodcastBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Assigned at the start of every bind before loadCover reads it; reading it before the first
     * bind throws.
     */
    private lateinit var podcast: Podcast
    /**
     * Pending cover load, kept so a rebind can cancel it and an old cover doesn't land on a reused
     * row.
     */
    private var imageRequest: ImageLoader.Cancellable? = null

    init {
        // Clips the cover drawing to the image view's outline.
        binding.imageView.clipToOutline = true
    }

    private fun loadCover(context: Context) {
        imageRequest?.cancel()
        // One dimension serves as width and height, so a size of 120 px requests buildUri(cover,
        // 120, 120).
        val size = context.resources.getDimensionPixelSize(R.dimen.podcast_carousel_cover_size)
        imageRequest = imageLoader.loadImage(binding.imageView, serverStaticFilePathBuilder.buildUri(podcast.cover, size, size))
    }

    fun bind(podcast: Podcast, itemClickListener: ((Podcast) -> Unit)?) {
        this.podcast = podcast

        val context = binding.root.context
        loadCover(context)
        binding.root.setOnClickListener { itemClickListener?.invoke(podcast) }
        binding.identityType.setIdentity(podcast.identity)
        binding.title.text = podcast.name
        // episodeCount both selects the plural form and fills in the number, so 3 yields the form
        // for three with 3 inserted.
        binding.description.text = context
            .resources
            .getQuantityString(R.plurals.podcasts_in_series_count, podcast.episodeCount, podcast.episodeCount);
    }

    companion object {
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            imageLoader: ImageLoader,
            serverStaticFilePathBuilder: UriFactory
        ): PodcastViewHolder {
            // attachToParent is false because RecyclerView attaches row views itself.
            val binding = ItemCarouselPodcastBinding.inflate(inflater, viewGroup, false)

            return PodcastViewHolder(
                imageLoader = imageLoader,
                serverStaticFilePathBuilder = serverStaticFilePathBuilder,
                binding = binding
            )
        }
    }

}
