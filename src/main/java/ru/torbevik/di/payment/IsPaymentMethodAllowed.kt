/*
 * Checks a wallet method by exact, case-sensitive lookup of its serverName in the allowed names,
 * fetched again on each check.
 */
package ru.torbevik.di.payment

import ru.torbevik.net.model.Wallet

class IsPaymentMethodAllowed(private val getAllowedPaymentMethods: AllowedPaymentMethods) {

    fun isAllowed(method: Wallet.Method): Boolean {
        return getAllowedPaymentMethods.getAllowedPaymentMethods().contains(method.serverName)
    }

}
