/*
 * Runs the same profile query as StrictTrialOfferCheck, but answers true instead of false when
 * getProfile() returns null.
 */
package ru.torbevik.trial.interactor

import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.model.profile.canOfferTrial

/**
 * Интерактор-обертка Profile#canOfferTrial
 */
class TrialOfferCheck(private val getProfile: GetProfile) {

    fun canOfferTrial(subscriptionType: Int): Boolean {
        val profile = getProfile()
        return profile?.canOfferTrial(subscriptionType) ?: true
    }
}
