/*
 * Reports removing a book from the user's collection as an analytics event, named by whether the
 * book is audio, with the deletion method as its only parameter.
 */
package ru.torbevik.collection.analytics

import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.feature.user.books.analytics.params.DeleteSource

internal class DeleteFromCollectionAnalytics(private val businessAnalyticsGateway: PropertyTracker) {

    fun trackDeleteFromCollection(isAudio: Boolean, deletionMethod: DeleteSource) {
        businessAnalyticsGateway.trackEvent(
            if (isAudio) {
                "AudioBookDeleteFromCollection"
            } else {
                "BookDeleteFromCollection"
            },
            mapOf("method" to deletionMethod.value)
        )
    }
}
