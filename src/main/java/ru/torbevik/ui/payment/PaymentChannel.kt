/*
 * Maps wallet methods to payment channels: card and PayPal to WEB, MTS and MEGAFON to
 * MOBILE_OPERATOR, and every other method to null.
 */
package ru.torbevik.ui.payment

import ru.torbevik.net.model.Wallet

fun Wallet.Method.provider() =
    when (this) {
        Wallet.Method.CREDIT_CARD,
        Wallet.Method.PAYPAL -> PaymentWebFragment.PaymentChannel.WEB
        Wallet.Method.MTS,
        Wallet.Method.MEGAFON -> PaymentWebFragment.PaymentChannel.MOBILE_OPERATOR
        else -> null
    }
