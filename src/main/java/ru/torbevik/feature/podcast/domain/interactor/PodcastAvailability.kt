/*
 * Reads the boolean under CONFIG_KEY on every call, handing readBoolean true as its default.
 */
package ru.torbevik.feature.podcast.domain.interactor

import ru.torbevik.feature.config.domain.readers.BooleanConfigReader

/**
 * Whether podcasts are shown among the user's books; on by default when the config has no value.
 */
class PodcastAvailability(private val checkFeatureEnabled: BooleanConfigReader) {

    fun isAvailable(): Boolean = checkFeatureEnabled.readBoolean(CONFIG_KEY, true)

    private companion object {
        const val CONFIG_KEY = "podcast_in_my_books_enabled"
    }
}
