/*
 * Background job that fetches Remote Config with a zero minimum interval, so cached values are not
 * reused, and then activates them. If either task fails, await throws and the worker never reports
 * success.
 */
package ru.torbevik.feature.firebase.config.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.tasks.await
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FetchAndActivateFirebaseRemoteConfigWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val remoteConfig: FirebaseRemoteConfig
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        remoteConfig.fetch(0).await()
        remoteConfig.activate().await()
        return Result.success()
    }
}
