/*
 * Plugs Podcast items into a delegate-based list: createViewHolder builds a PodcastViewHolder from
 * the parent's inflater with the shared image loader and UriFactory, and bindViewHolder hands each
 * model and the optional click listener to the holder.
 */
package ru.torbevik.feature.podcast.presentation.view.carousel

import android.view.ViewGroup
import ru.torbevik.context.layoutInflater
import ru.torbevik.data.storage.UriFactory
import ru.torbevik.image.ImageLoader
import ru.torbevik.delegates.ItemDelegate
import ru.torbevik.feature.podcast.listened.model.Podcast

internal class PodcastAdapterDelegate(
    private val imageLoader: ImageLoader,
    private val serverStaticFilePathBuilder: UriFactory,
    private val itemClickListener: ((Podcast) -> Unit)?,
) : ItemDelegate<Podcast, PodcastViewHolder> {

    override fun bindViewHolder(holder: PodcastViewHolder, model: Podcast) {
        holder.bind(model, itemClickListener)
    }

    override fun createViewHolder(parent: ViewGroup): PodcastViewHolder =
        PodcastViewHolder.create(
            parent.context.layoutInflater,
            parent,
            imageLoader,
            serverStaticFilePathBuilder
        )

}
