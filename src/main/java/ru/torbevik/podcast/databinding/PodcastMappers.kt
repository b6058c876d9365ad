/*
 * Converts a network podcast response into the domain model, and the domain model into the UI
 * model, filling defaults for values the source may lack.
 */
package ru.torbevik.podcast.databinding

import ru.torbevik.data.remote.model.response.PodcastResponse
import ru.torbevik.feature.podcast.domain.model.PodcastDomainModel
import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.model.AccessLevel
import ru.torbevik.subscription.mapping.SubscriptionResolver

/**
 * Логика преобразования данных между слоями слоистой архитектуры приложения (слоями Data, Domain и UI)
 */

fun PodcastResponse.toDomain(): PodcastDomainModel {
    // When counters is missing, the episode count becomes 0. When subscriptionId is present, it is
    // mapped to an AccessLevel whose rank picks the minimal subscription; otherwise
    // minimalSubscription stays null.
    return PodcastDomainModel(
        identity = this.id,
        uri = this.resourceUri,
        name = this.name,
        description = this.description,
        slug = this.slug,
        episodeCount = this.counters?.books ?: 0,
        absoluteUrl = this.absoluteUrl,
        cover = this.cover,
        minimalSubscription = this.subscriptionId
            ?.let { SubscriptionResolver().subscriptionFor(AccessLevel.findByLevelV2(it).rank) }
    )
}

fun PodcastDomainModel.toView(): Podcast {
    // A null name or cover becomes an empty string. The domain identity becomes id, while the
    // minimal subscription is passed on as the view model's identity.
    return Podcast(
        id = this.identity,
        name = this.name.orEmpty(),
        episodeCount = this.episodeCount,
        cover = this.cover.orEmpty(),
        identity = this.minimalSubscription
    )
}
