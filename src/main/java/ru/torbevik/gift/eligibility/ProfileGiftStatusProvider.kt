/*
 * Offers the configured gift only to a loaded, non-partner profile that never had a trial and
 * whose resolved region is Russia or Ukraine. Every other case yields NO_GIFT.
 */
package ru.torbevik.gift.eligibility

import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.gift.di.GiftType
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Russia
import ru.torbevik.region.model.Ukraine
import ru.torbevik.net.model.profile.hadAnyTrialEver

class ProfileGiftStatusProvider(
    private val getCurrentRegion: RegionResolver,
    private val featureManager: FeatureConfig,
    private val getProfile: GetProfile
) : GiftStatusProvider {

    override fun getGiftStatus(): GiftType {
        val profile = getProfile()
        return when {
            // A null profile makes both comparisons null rather than false, so it falls to
            // NO_GIFT. The region is resolved only after this check passes.
            profile?.hadAnyTrialEver() == false && profile?.isPartner == false -> {
                val currentRegion = getCurrentRegion.resolveRegion()
                when (currentRegion) {
                    Russia, Ukraine -> featureManager.giftButtonType
                    else -> GiftType.NO_GIFT
                }
            }

            else -> GiftType.NO_GIFT
        }
    }

}
