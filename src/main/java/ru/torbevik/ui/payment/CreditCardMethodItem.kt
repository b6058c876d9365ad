/*
 * Payment list entry pairing the card icon with Method.CREDIT_CARD and the given lifecycle owner.
 */
package ru.torbevik.ui.payment

import androidx.lifecycle.LifecycleOwner
import ru.torbevik.R
import ru.torbevik.net.model.Wallet.Method

class CreditCardMethodItem(lifecycleOwner: LifecycleOwner) : PaymentMethodModel(R.drawable.ic_payment_method_card, Method.CREDIT_CARD, lifecycleOwner)
