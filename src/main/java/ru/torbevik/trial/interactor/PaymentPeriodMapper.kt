/*
 * Maps a subscription type and wallet method to a payment period id, and throws
 * IllegalArgumentException for any pair outside its table.
 */
package ru.torbevik.trial.interactor

import ru.torbevik.net.model.Wallet

class PaymentPeriodMapper {

    fun getPaymentPeriodId(
        subscriptionType: Int,
        method: Wallet.Method
    ): Int {
        // Only MEGAFON with type 1 or 3 and MTS with type 3 yield an id. For example, MTS with
        // type 1 throws the unsupported subscription type message.
        return when (method) {
            Wallet.Method.MEGAFON -> when (subscriptionType) {
                1 -> 7
                3 -> 18
                else -> throw IllegalArgumentException("Unsupported subscription type $subscriptionType")
            }
            Wallet.Method.MTS -> when (subscriptionType) {
                3 -> 549
                else -> throw IllegalArgumentException("Unsupported subscription type $subscriptionType")
            }
            else -> throw IllegalArgumentException("Unsupported payment method $method")
        }
    }
}
