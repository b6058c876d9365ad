/*
 * Asks the current profile whether a trial can be offered for a subscription type, and answers
 * false when getProfile() returns null.
 */
package ru.torbevik.trial.interactor

import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.net.model.profile.canOfferTrial

class StrictTrialOfferCheck(private val getProfile: GetProfile) {

    fun canOfferStrictTrial(subscriptionType: Int): Boolean {
        val profile = getProfile()
        return profile?.canOfferTrial(subscriptionType) ?: false
    }
}
