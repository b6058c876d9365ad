/*
 * Connects podcasts to a delegate-based list: it creates each holder through
 * PodcastViewHolder.Factory with the image loader, URI builder and optional click callback.
 * Binding just hands the model to the holder.
 */
package ru.torbevik.feature.podcast.listened.view

import android.view.ViewGroup
import ru.torbevik.image.ImageLoader
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.feature.podcast.listened.model.Podcast

internal class PodcastAdapterDelegate(
    private val imageLoader: ImageLoader,
    private val serverStaticFilePathBuilder: UriFactory,
    private val onPodcastClick: ((Podcast) -> Unit)?
) : ItemDelegate<Podcast, PodcastViewHolder> {

    override fun bindViewHolder(holder: PodcastViewHolder, model: Podcast) {
        holder.bind(model)
    }

    override fun createViewHolder(parent: ViewGroup): PodcastViewHolder = PodcastViewHolder.Factory.create(
        parent = parent,
        imageLoader = imageLoader,
        serverStaticFilePathBuilder = serverStaticFilePathBuilder,
        onPodcastClick = onPodcastClick
    )
}
