/*
 * Decides whether a trial for a subscription type can be offered. canOfferTrial refuses outright
 * when the cached products span a single level. Otherwise it reads the profile and runs
 * isTrialEligible, which needs a profile without hasTrial. The profile must also have no active
 * subscription of the requested type but at least one active subscription. Last, ProductProvider
 * must find a monthly, auto-renewing, non-discounted product of the matching access level.
 */
package ru.torbevik.trial.interactor

import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.model.AccessLevel
import ru.torbevik.model.SubscriptionPeriod
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.hasActiveSubscription
import ru.torbevik.net.model.profile.hasAnyActiveSubscription
import ru.torbevik.partner.usecase.ProductProvider

class TrialEligibility(
    private val getProfile: GetProfile,
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck,
    private val getProductUseCase: ProductProvider
) {

    /**
     * The checks run in order and the first failing one returns false. For example, a profile with
     * no active subscription at all fails at the fourth check, before any product lookup.
     */
    private fun isTrialEligible(profile: Profile?, requestedSubscriptionType: Int): Boolean {
        if (profile == null) {
            return false
        }
        if (profile.hasTrial) {
            return false
        }
        if (profile.hasActiveSubscription(requestedSubscriptionType)) {
            return false
        }
        if (!profile.hasAnyActiveSubscription()) {
            return false
        }

        // Only types 2 (BUSINESS) and 3 (AUDIO) can pass. Any other type gives false even after
        // every profile check passed.
        return when (requestedSubscriptionType) {
            2 -> {
                val productAvailable = getProductUseCase.getOrNull(
                        accessLevel = AccessLevel.BUSINESS,
                        period = SubscriptionPeriod.MONTH,
                        autoRenew = true,
                        withDiscount = false) != null
                productAvailable
            }
            3 -> {
                val productAvailable = getProductUseCase.getOrNull(
                        accessLevel = AccessLevel.AUDIO,
                        period = SubscriptionPeriod.MONTH,
                        autoRenew = true,
                        withDiscount = false) != null
                productAvailable
            }
            else -> false
        }
    }

    fun canOfferTrial(subscriptionType: Int): Boolean {
        val hasSingleSubscriptionType = isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()
        // The single-level check runs first, so getProfile() is not called when it returns true.
        if (hasSingleSubscriptionType) {
            return false
        } else {
            return isTrialEligible(getProfile(), subscriptionType)
        }
    }
}
