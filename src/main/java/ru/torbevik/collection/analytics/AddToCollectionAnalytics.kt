/*
 * Builds the analytics event sent when a book is added to the user's collection. The event name
 * depends on whether the book is audio. The method returns the same parameters it tracked.
 */
package ru.torbevik.collection.analytics

import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.analytics.util.filterNonNullValues
import ru.torbevik.feature.user.books.analytics.params.AddSource
import ru.torbevik.analytics.params.Campaign
import ru.torbevik.model.AccessLevel

internal class AddToCollectionAnalytics(private val businessAnalyticsGateway: PropertyTracker) {

    fun trackAddToCollection(
        isAudio: Boolean,
        bookId: Long? = null,
        subscriptionLevel: Int? = null,
        addSource: AddSource? = null,
        isRecommendation: Boolean = false,
        sourceType: String? = null,
        sourceId: Long? = null,
        campaign: Campaign? = null
    ): Map<String, Any?> {
        // A rank is mapped through AccessLevel.findByRank to its levelV1 value; a null rank leaves
        // subscription null.
        val subscription = subscriptionLevel?.let { AccessLevel.findByRank(it).levelV1 }
        val params = mutableMapOf(
            "subscription" to subscription,
            "book_id" to bookId?.toString(),
            "is_audio" to isAudio.toString(),
            "source_type" to sourceType,
            "source_id" to sourceId?.toString(),
            "utm_source" to campaign?.source,
            "utm_medium" to campaign?.medium,
            "utm_campaign" to campaign?.campaign,
            "method" to addSource?.value
        )
        if (isRecommendation) {
            params["screen"] = "reco"
        }

        // Null entries are dropped here, so optional arguments left null never appear as keys,
        // while is_audio is always present.
        val parameters = params.filterNonNullValues()
        businessAnalyticsGateway.trackEvent(
            if (isAudio) {
                "AudioBookAddToCollection"
            } else {
                "BookAddToCollection"
            },
            parameters
        )

        // Callers get the filtered map that was actually sent, so they can reuse those exact
        // parameters.
        return parameters
    }
}
