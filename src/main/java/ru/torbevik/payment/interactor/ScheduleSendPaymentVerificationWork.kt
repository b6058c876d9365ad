/*
 * Enqueues the upload worker as unique one-time work.
 */
package ru.torbevik.payment.interactor

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import ru.torbevik.feature.payment.work.SendAllPaymentVerificationDataToBackendWorker

class ScheduleSendPaymentVerificationWork(
    private val workManager: WorkManager,
) {

    fun enqueue() {
        val request = OneTimeWorkRequest.Builder(SendAllPaymentVerificationDataToBackendWorker::class.java).apply {
            // Each retry the worker requests waits twice as long as the last, starting from 2
            // seconds.
            setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 2, TimeUnit.SECONDS)
        }.build()
        // REPLACE under this fixed name cancels any pending or running request with the same name,
        // so at most one upload is queued.
        workManager.enqueueUniqueWork(
            "SendAllPaymentVerificationDataToBackendWorker",
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
}
