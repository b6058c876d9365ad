/*
 * Payment list entry pairing the PayPal icon with Method.PAYPAL and the given lifecycle owner.
 */
package ru.torbevik.ui.payment

import androidx.lifecycle.LifecycleOwner
import ru.torbevik.R
import ru.torbevik.net.model.Wallet.Method

class PayPalMethodItem(lifecycleOwner: LifecycleOwner) : PaymentMethodModel(R.drawable.ic_payment_method_paypal, Method.PAYPAL, lifecycleOwner)
