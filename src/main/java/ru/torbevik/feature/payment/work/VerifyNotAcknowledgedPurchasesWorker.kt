/*
 * Runs the injected VerifyNotAcknowledgedPurchases use case as a WorkManager coroutine job and
 * returns success once the call completes. Nothing here catches exceptions, so any exception
 * thrown by the call leaves doWork without a Result being built.
 */
package ru.torbevik.feature.payment.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.KoinComponent
import purchases.VerifyNotAcknowledgedPurchases
import ru.torbevik.feature.google.play.billing.exception.BillingUnavailableException
import ru.torbevik.feature.google.play.billing.exception.FeatureNotSupportedException

class VerifyNotAcknowledgedPurchasesWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val verifyNotAcknowledgedPurchases: VerifyNotAcknowledgedPurchases
) : CoroutineWorker(context, workerParams), KoinComponent {

    @Throws(BillingUnavailableException::class, FeatureNotSupportedException::class)
    override suspend fun doWork(): Result {
        verifyNotAcknowledgedPurchases()
        return Result.success()
    }
}
