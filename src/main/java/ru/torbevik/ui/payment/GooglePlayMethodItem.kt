/*
 * Payment list entry pairing the Google Play icon with Method.GOOGLE_PLAY and the given lifecycle
 * owner.
 */
package ru.torbevik.ui.payment

import androidx.lifecycle.LifecycleOwner
import ru.torbevik.R
import ru.torbevik.net.model.Wallet.Method

class GooglePlayMethodItem(lifecycleOwner: LifecycleOwner) : PaymentMethodModel(R.drawable.ic_payment_method_google_play, Method.GOOGLE_PLAY, lifecycleOwner)
