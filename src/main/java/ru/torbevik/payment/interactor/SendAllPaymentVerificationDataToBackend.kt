/*
 * Drains the stored verification queue by sending each item to the backend and deleting it only
 * after its send succeeds. The profile is synced once if any item went through.
 */
package ru.torbevik.payment.interactor

import ru.torbevik.payment.model.PaymentVerificationData
import ru.torbevik.feature.profile.interactor.SyncProfile
import timber.log.Timber

class SendAllPaymentVerificationDataToBackend(
    private val getAllStoredPaymentVerificationDataItems: GetAllStoredPaymentVerificationDataItems,
    private val deletePaymentVerificationData: DeletePaymentVerificationData,
    private val sendPaymentVerificationDataToBackend: SendPaymentVerificationDataToBackend,
    private val syncProfile: SyncProfile,
) {

    suspend operator fun invoke() {
        val items: List<PaymentVerificationData> = getAllStoredPaymentVerificationDataItems()
        if (items.isEmpty()) return

        // runCatching stops one failure from halting the rest, and the failed item stays stored
        // for the next run. For example, if the second of three items fails, two are deleted, one
        // remains, and syncProfile still runs.
        val results: List<Boolean> = items.map { item ->
            runCatching {
                sendPaymentVerificationDataToBackend.send(item)
                deletePaymentVerificationData.deleteByPaymentId(item.paymentId)
            }.onFailure {
                Timber.e(
                    Exception(
                        "Error sending payment verification to backend and deleting data from database",
                        it
                    )
                )
            }.isSuccess
        }
        val atLeastOneSuccess: Boolean = results.any { it }
        if (atLeastOneSuccess) {
            syncProfile()
        }
    }
}
