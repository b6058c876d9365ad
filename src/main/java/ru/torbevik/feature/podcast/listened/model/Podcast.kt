/*
 * Immutable row model of one listened podcast, whose identity may be null.
 */
package ru.torbevik.feature.podcast.listened.model

import ru.torbevik.subscription.model.Subscription

data class Podcast(
    val id: Long,
    val name: String,
    val episodeCount: Int,
    val cover: String,
    val identity: Subscription?
)
