/*
 * Payment list entry pairing the MTS icon with Method.MTS and the given lifecycle owner.
 */
package ru.torbevik.ui.payment

import androidx.lifecycle.LifecycleOwner
import ru.torbevik.R
import ru.torbevik.net.model.Wallet.Method

class MtsMethodItem(lifecycleOwner: LifecycleOwner) : PaymentMethodModel(R.drawable.ic_payment_method_mts, Method.MTS, lifecycleOwner)
