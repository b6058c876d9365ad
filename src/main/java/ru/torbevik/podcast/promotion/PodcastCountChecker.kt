package ru.torbevik.podcast.promotion

import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.net.model.Counters

/**
 * Check if podcast count greater than 0 and feature enabled
 */
internal class PodcastCountChecker(
    private val featureManager: FeatureConfig,
) {
    /**
     * Flag is checked first, so counters are read only when the podcast label is enabled; zero or
     * negative counts give false.
     */
    fun hasPodcasts(counters: Counters): Boolean {
        return featureManager.isPodcastLabelEnabled && counters.podcast > 0

    }
}
