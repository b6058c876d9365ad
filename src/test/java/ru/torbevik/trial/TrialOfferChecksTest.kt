/*
 * Unit tests of TrialOfferCheck and StrictTrialOfferCheck, each built on GetProfile over a fixed
 * in-memory gateway, where a null profile means signed out.
 */
package ru.torbevik.trial

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.torbevik.feature.profile.interactor.GetProfile
import ru.torbevik.feature.profile.repository.LocalProfileGateway
import ru.torbevik.net.model.profile.Profile
import ru.torbevik.trial.interactor.StrictTrialOfferCheck
import ru.torbevik.trial.interactor.TrialOfferCheck

/**
 * Who may be offered a trial: a signed-out user sees the regular offer but not the strict one
 * (the paywall's trial price), and a user who already had a trial is offered neither.
 */
class TrialOfferChecksTest {

    /**
     * The gateway always returns the given profile; setProfile does nothing, so a check cannot
     * change what the next call reads.
     */
    private fun getProfile(profile: Profile?) = GetProfile(object : LocalProfileGateway {
        override fun getProfile(): Profile? = profile
        override fun setProfile(profile: Profile?) = Unit
        override fun hasProfile(): Boolean = profile != null
    })

    @Test
    fun signedOutUserGetsOnlyTheRegularOffer() {
        val noProfile = getProfile(null)

        // With no profile, the regular check still allows an offer.
        assertTrue(TrialOfferCheck(noProfile).canOfferTrial(1))
        // The strict check refuses the same signed-out user for the same argument.
        assertFalse(StrictTrialOfferCheck(noProfile).canOfferStrictTrial(1))
    }

    @Test
    fun userWhoHadATrialIsOfferedNone() {
        val hadTrial = getProfile(Profile(id = 7, hasTrial = true))

        assertFalse(TrialOfferCheck(hadTrial).canOfferTrial(1))
        // Once hasTrial is set, both checks refuse, here also with a different argument, 3.
        assertFalse(StrictTrialOfferCheck(hadTrial).canOfferStrictTrial(3))
    }
}
