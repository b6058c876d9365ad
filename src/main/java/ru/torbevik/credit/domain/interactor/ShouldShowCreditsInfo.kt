/*
 * Decides whether to show credit info from the feature flag, profile credits and wallet credit
 * additions, checked in that order.
 */
package ru.torbevik.credit.domain.interactor

import ru.torbevik.config.features.FeatureConfig
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.wallet.usecase.GetWalletsUseCase

class ShouldShowCreditsInfo(
    private val getProfile: GetProfile,
    private val getWallets: GetWalletsUseCase,
    private val featureManager: FeatureConfig,
    private val getAdditionalCreditCount: GetAdditionalCreditCount,
) {

    suspend operator fun invoke(): Boolean {
        if (!featureManager.isCreditFeatureEnabled) return false
        val creditsCount = getProfile()?.creditsCount
            ?: return false
        // Empty wallets with zero credits stop here, before additions are fetched.
        if (getWallets.getWallets().isEmpty() && creditsCount == 0) return false
        if (creditsCount > 0) return true
        // This is reached with zero credits and at least one wallet, so additions of 0 and 2 sum
        // to 2 and give true.
        return getAdditionalCreditCount() > 0
    }
}
