package ru.torbevik.feature.paywall.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so an option can be passed through intents or arguments.
 */
sealed class PaymentOpenOption : Parcelable {

    @Parcelize
    class Paywall(val paywallMode: PaywallMode) : PaymentOpenOption()
}
