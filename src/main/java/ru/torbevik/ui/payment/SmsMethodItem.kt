/*
 * Payment list entry pairing the SMS icon with Method.SMS and the given lifecycle owner.
 */
package ru.torbevik.ui.payment

import androidx.lifecycle.LifecycleOwner
import ru.torbevik.R
import ru.torbevik.net.model.Wallet.Method

class SmsMethodItem(lifecycleOwner: LifecycleOwner) : PaymentMethodModel(R.drawable.ic_payment_method_sms, Method.SMS, lifecycleOwner)
