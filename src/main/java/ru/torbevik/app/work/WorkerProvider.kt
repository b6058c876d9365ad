/*
 * Lets a WorkerFactory hand off the construction of one worker type, given WorkManager's context
 * and parameters.
 */
package ru.torbevik.app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface WorkerProvider<T : ListenableWorker> {
    fun createWorker(context: Context, workerParameters: WorkerParameters): T
}
