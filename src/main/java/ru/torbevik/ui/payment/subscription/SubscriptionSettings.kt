package ru.torbevik.ui.payment.subscription

import ru.torbevik.feature.profile.interactor.GetProfile
import java.util.Date

/**
 * The user's subscription state as the payment screens need it.
 */
class SubscriptionSettings(
    private val getProfile: GetProfile
) {

    /**
     * True while the profile holds a premium ("pro") subscription that is still running, that is
     * one bought before the purchase the screen reports.
     */
    fun isOldPremiumActive(): Boolean =
        getProfile()?.subscriptionProActiveTill?.after(Date()) == true
}
