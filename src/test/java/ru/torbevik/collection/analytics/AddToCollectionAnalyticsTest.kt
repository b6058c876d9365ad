/*
 * Records every event a fake PropertyTracker receives and compares it with the map
 * trackAddToCollection returns. This pins both the event name and the exact set of keys sent.
 */
package ru.torbevik.collection.analytics

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.torbevik.analytics.params.Campaign
import ru.torbevik.analytics2.PropertyTracker
import ru.torbevik.feature.user.books.analytics.params.AddSource

/**
 * The add-to-my-books event: its name follows the book type, the subscription level is sent under
 * its analytics name, unset values are left out and a recommendation adds the screen.
 */
class AddToCollectionAnalyticsTest {

    private val tracked = mutableListOf<Pair<String, Map<String, String>>>()

    /**
     * The fake only appends each name and parameter map to tracked; its pair is a fixed value.
     */
    private val tracker = object : PropertyTracker {
        override val pair: Pair<String, String> = "tracker" to "test"
        override fun trackEvent(name: String, params: Map<String, String>) {
            tracked += name to params
        }
    }

    @Test
    fun aTextBookFromARecommendationIsSentWithItsLevelAndWithoutUnsetValues() {
        val params = AddToCollectionAnalytics(tracker).trackAddToCollection(
            isAudio = false,
            bookId = 42L,
            subscriptionLevel = 2,
            addSource = AddSource.LIST_ADD,
            isRecommendation = true,
            campaign = Campaign("mail", null, "spring")
        )

        // Level 2 is sent as pro, the campaign's null second value adds no key, method comes from
        // AddSource.LIST_ADD and screen reco from isRecommendation.
        val expected = mapOf(
            "subscription" to "pro",
            "book_id" to "42",
            "is_audio" to "false",
            "utm_source" to "mail",
            "utm_campaign" to "spring",
            "method" to "list_add",
            "screen" to "reco"
        )
        assertEquals(expected, params)
        assertEquals(listOf("BookAddToCollection" to expected), tracked)
    }

    @Test
    fun anAudioBookGoesToTheAudioEventWithoutScreen() {
        // Only isAudio and level 3 are given: level 3 is sent as audio, and book_id, campaign,
        // method and screen are all absent.
        AddToCollectionAnalytics(tracker).trackAddToCollection(isAudio = true, subscriptionLevel = 3)

        assertEquals(
            listOf("AudioBookAddToCollection" to mapOf("subscription" to "audio", "is_audio" to "true")),
            tracked
        )
    }
}
