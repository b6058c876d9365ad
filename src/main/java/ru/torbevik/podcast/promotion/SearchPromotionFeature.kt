/*
 * Exposes the search promotion flag, reading it from the feature check on every property access.
 */
package ru.torbevik.podcast.promotion

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

internal class SearchPromotionFeature(
    private val isFeatureEnabled: FeatureEnabledCheck,
) {
    val isSearchPromotionEnabled: Boolean
        get() = isFeatureEnabled.isEnabled("podcast_promotion_in_search", true)
}
