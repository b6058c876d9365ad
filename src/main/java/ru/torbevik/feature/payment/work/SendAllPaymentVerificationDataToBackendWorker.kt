/*
 * Runs the injected SendAllPaymentVerificationDataToBackend interactor as a background WorkManager
 * job and reports success once that call returns.
 */
package ru.torbevik.feature.payment.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.KoinComponent
import ru.torbevik.payment.interactor.SendAllPaymentVerificationDataToBackend

internal class SendAllPaymentVerificationDataToBackendWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val sendAllPaymentVerificationDataToBackend: SendAllPaymentVerificationDataToBackend
) : CoroutineWorker(context, workerParams), KoinComponent {

    override suspend fun doWork(): Result {
        sendAllPaymentVerificationDataToBackend()
        // Success is returned whenever the interactor returns normally; an exception it throws
        // propagates out of doWork instead.
        return Result.success()
    }

}
