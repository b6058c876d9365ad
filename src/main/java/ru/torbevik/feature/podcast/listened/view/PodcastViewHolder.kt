/*
 * Shows one podcast row. bind stores the model, starts the cover load, and fills identity, title
 * and a pluralized episode count. The click listener is set once in init and reports whichever
 * podcast was bound last. Factory.create inflates the row binding without attaching it and builds
 * the holder.
 */
package ru.torbevik.feature.podcast.listened.view

import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.torbevik.context.layoutInflater
import ru.torbevik.image.ImageLoader
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.podcast.databinding.PluralsResources
import ru.torbevik.feature.podcast.R
import ru.torbevik.podcast.binding.ItemPodcastBinding
import ru.torbevik.feature.podcast.listened.model.Podcast

internal class PodcastViewHolder(
    private val imageLoader: ImageLoader,
    private val serverStaticFilePathBuilder: UriFactory,
    private val binding: ItemPodcastBinding,
    onPodcastClick: ((Podcast) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private val resources: Resources = binding.root.context.resources

    /**
     * Square size in pixels, used as both width and height in the cover URI.
     */
    private val coverSize: Int = resources.getDimensionPixelSize(R.dimen.podcast_cover_size_in_list)

    private lateinit var podcast: Podcast

    private var coverRequest: ImageLoader.Cancellable? = null

    init {
        // Reads the lateinit podcast at click time, so bind must run before any click. With a null
        // callback, clicks do nothing.
        binding.root.setOnClickListener { onPodcastClick?.invoke(podcast) }
    }

    fun bind(podcast: Podcast) {
        this.podcast = podcast
        loadCover()
        with(binding) {
            identity.setIdentity(podcast.identity)
            title.text = podcast.name
            // The count both selects the locale's plural form and is inserted as the number, e.g.
            // 3 picks the form for 3 and shows "3".
            episodesCount.text = resources.getQuantityString(
                /* id = */ PluralsResources.podcasts_in_series_count,
                /* quantity = */ podcast.episodeCount,
                /* ...formatArgs = */ podcast.episodeCount
            )
        }
    }

    private fun loadCover() {
        // Clearing the image and cancelling the old request keeps a recycled holder from showing a
        // previous podcast's cover.
        binding.cover.setImageDrawable(null)
        coverRequest?.cancel()
        coverRequest = imageLoader.loadImage(
            imageView = binding.cover,
            uri = serverStaticFilePathBuilder.buildUri(
                path = podcast.cover,
                width = coverSize,
                height = coverSize
            )
        )
    }

    companion object Factory {

        fun create(
            parent: ViewGroup,
            imageLoader: ImageLoader,
            serverStaticFilePathBuilder: UriFactory,
            onPodcastClick: ((Podcast) -> Unit)?
        ): PodcastViewHolder = PodcastViewHolder(
            imageLoader = imageLoader,
            serverStaticFilePathBuilder = serverStaticFilePathBuilder,
            binding = ItemPodcastBinding.inflate(
                /* inflater = */ parent.context.layoutInflater,
                /* root = */ parent,
                /* attachToParent = */ false
            ),
            onPodcastClick = onPodcastClick
        )
    }
}
