package ru.torbevik.feature.podcast.presentation.view.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.image.ImageLoader
import ru.torbevik.feature.podcast.listened.model.Podcast

/**
 * A ListAdapter that shows Podcast items in the carousel, diffing submitted lists with
 * PodcastDiffCallback so only changed rows are rebound. Holders are inflated with this adapter's
 * own Context rather than the parent's, and each bind receives the listener current at that
 * moment.
 */
internal class PodcastCarouselAdapter(
    private val context: Context,
    private val imageLoader: ImageLoader,
    private val serverStaticFilePathBuilder: UriFactory,
    private var itemClickListener: ((Podcast) -> Unit)? = null
) : ListAdapter<Podcast, PodcastViewHolder>(PodcastDiffCallback()) {

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        val podcast: Podcast = getItem(position)
        holder.bind(podcast, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
        return PodcastViewHolder.create(
            LayoutInflater.from(context),
            parent,
            imageLoader,
            serverStaticFilePathBuilder
        )
    }

    fun setOnItemClickListener(listener: ((Podcast) -> Unit)?) {
        itemClickListener = listener
    }
}
