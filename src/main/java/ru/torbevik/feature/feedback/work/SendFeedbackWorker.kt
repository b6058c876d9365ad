/*
 * Background job that runs the feedback sending use case once and reports success. An exception
 * from execute propagates out of doWork, which WorkManager treats as a failure.
 */
package ru.torbevik.feature.feedback.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import j10.SendFeedbackUseCase

internal class SendFeedbackWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val sendFeedback: SendFeedbackUseCase
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        sendFeedback.execute()
        return Result.success()
    }
}
