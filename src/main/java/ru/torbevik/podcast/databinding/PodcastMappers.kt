package ru.torbevik.podcast.databinding

import ru.torbevik.data.remote.model.response.PodcastResponse
import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.model.access.fromString
import ru.torbevik.subscription.mapping.SubscriptionResolver

/**
 * Логика преобразования данных между слоями слоистой архитектуры приложения (слоями Data, Domain и UI)
 */

fun PodcastResponse.toDomain(): PodcastDomainModel {
    return PodcastDomainModel(
        identity = this.id,
        uri = this.resourceUri,
        name = this.name,
        description = this.description,
        slug = this.slug,
        episodeCount = this.counters.books,
        absoluteUrl = this.absoluteUrl,
        cover = this.cover,
        minimalSubscription = this.subscriptionId
            ?.let { SubscriptionResolver().subscriptionFor(it.fromString().rank) }
    )
}

/**
 * Only the fields the list item shows are carried over; uri, slug, description and absoluteUrl are
 * dropped.
 */
fun PodcastDomainModel.toView(): Podcast {
    return Podcast(
        podcastId = this.identity,
        name = this.name,
        episodeCount = this.episodeCount,
        cover = this.cover,
        minimalSubscription = this.minimalSubscription
    )
}
