package ru.torbevik.feature.paywall.presentation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import ru.torbevik.feature.paywall.domain.model.Content

/**
 * Parcelable so the chosen mode can be passed in a Bundle and restored after the process is
 * recreated.
 */
sealed class PaywallMode : Parcelable {

    @Parcelize
    data class AllSubscriptions(val subscriptionIdToShowFirst: Int? = null) : PaywallMode()

    @Parcelize
    data class SingleSubscription(val subscriptionId: Int) : PaywallMode()

    @Parcelize
    data class SubscriptionUpgrade(val subscriptionType: Int?) : PaywallMode()

    @Parcelize
    data class ContentSubscription(val content: Content) : PaywallMode()
}
