/*
 * A WorkManager factory that picks how to build a worker by its fully qualified class name, using
 * injected providers for the payment verification upload worker and the feedback worker.
 * WorkManager calls createWorker with the class name stored for the enqueued work. A matching name
 * hands creation to the matching provider, and any other name yields null.
 */
package ru.torbevik.app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import ru.torbevik.feature.feedback.work.SendFeedbackWorker
import ru.torbevik.feature.payment.work.SendAllPaymentVerificationDataToBackendWorker

internal class PaymentWorkerFactory(
    private val sendAllPaymentVerificationDataToBackendWorkerProvider: WorkerProvider<SendAllPaymentVerificationDataToBackendWorker>,
    private val sendFeedbackWorkerProvider: WorkerProvider<SendFeedbackWorker>
) : WorkerFactory() {

    override fun createWorker(appContext: Context,
                              workerClassName: String,
                              workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Returning null lets WorkManager fall back to its default worker creation.
        return when (workerClassName) {
            // qualifiedName is nullable, but both classes here are named classes, so each branch
            // compares against a real string.
            SendAllPaymentVerificationDataToBackendWorker::class.qualifiedName -> sendAllPaymentVerificationDataToBackendWorkerProvider.createWorker(appContext, workerParameters)
            SendFeedbackWorker::class.qualifiedName -> sendFeedbackWorkerProvider.createWorker(appContext, workerParameters)
            else -> null
        }
    }

}
