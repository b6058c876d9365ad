/*
 * Tells the carousel list diff that two podcasts are the same item when their ids match, and that
 * a row needs no rebind only when equals reports them equal.
 */
package ru.torbevik.feature.podcast.presentation.view.carousel

import androidx.recyclerview.widget.DiffUtil
import ru.torbevik.feature.podcast.listened.model.Podcast

internal class PodcastDiffCallback : DiffUtil.ItemCallback<Podcast>() {
    override fun areItemsTheSame(oldItem: Podcast, newItem: Podcast): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Podcast, newItem: Podcast): Boolean =
        oldItem == newItem

}
