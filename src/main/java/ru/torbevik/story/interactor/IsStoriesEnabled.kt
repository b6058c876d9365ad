/*
 * Stories are enabled only when the user's service info allows the stories block and the "stories"
 * feature flag is on.
 */
package ru.torbevik.story.interactor

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck
import ru.torbevik.service.memory.InMemoryServiceInfoGateway

class IsStoriesEnabled(
    private val isFeatureEnabled: FeatureEnabledCheck,
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway,
) {
    fun isEnabled(): Boolean {
        // The availability check runs first, so the feature flag is read only when the block is
        // available.
        if (!inMemoryServiceInfoGateway.get().isStoriesBlockAvailableToUser) return false
        if (!isFeatureEnabled.isEnabled(featureName = "stories")) return false
        return true
    }
}
