package ru.torbevik.podcast.promotion

import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.region.model.oneOf

/**
 * Check promotion permission.
 * Promotion is shown only if:
 * - feature flag enabled
 * - region=RU|UA only
 */
internal class PodcastPromotionGate(
    private val featureManager: FeatureConfig,
    private val currentRegion: RegionResolver,
) {
    /**
     * Recomputed on every read. The region check runs first, so the book-sync flag is read only
     * for Russia or Ukraine; both must hold.
     */
    val isEnabled: Boolean
        get() {
            val region = currentRegion.resolveRegion()
            return region.oneOf(Russia, Ukraine) && featureManager.isBookSyncLabelEnabled
        }
}
