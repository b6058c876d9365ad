/*
 * Reads the podcast_playlist feature flag, passing true as the check's second argument.
 */
package ru.galtezo.audioplayer.domain.interactor

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

class IsPodcastPlaylistEnabled(
    private val isFeatureEnabled: FeatureEnabledCheck
) {

    fun isEnabled(): Boolean = isFeatureEnabled.isEnabled("podcast_playlist", true)
}
