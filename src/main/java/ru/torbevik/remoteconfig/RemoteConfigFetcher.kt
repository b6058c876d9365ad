/*
 * Sets Firebase Remote Config to a 12-hour minimum fetch interval, then fetches and activates
 * remote values. It logs failures through Timber. fetchAndActivate starts a chain of two
 * asynchronous tasks: the settings write runs first, and only if it succeeds does the
 * fetch-and-activate call begin. Each stage has its own failure logging, and the caller gets
 * nothing back.
 */
package ru.torbevik.remoteconfig

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import timber.log.Timber

class RemoteConfigFetcher(private val firebaseRemoteConfig: FirebaseRemoteConfig) {

    /**
     * Evaluated on each access: 12 hours converts to 43200 seconds.
     */
    private val fetchIntervalSeconds: Long
        get() = TimeUnit.HOURS.toSeconds(12)

    private class RemoteConfigSuccessListener(private val remoteConfig: FirebaseRemoteConfig) : OnSuccessListener<Void> {

        private class RemoteConfigResultLogger : OnCompleteListener<Boolean> {
            override fun onComplete(task: Task<Boolean>) {
                // The Boolean result of a successful task is not inspected; only failures are
                // logged.
                if (!task.isSuccessful) {
                    Timber.e(
                        Exception("Failed to fetchAndActivate firebase remote config", task.exception)
                    )
                }
            }
        }

        override fun onSuccess(v: Void?) {
            // The fetch starts only after the settings write succeeds, so it runs under the
            // configured interval.
            remoteConfig.fetchAndActivate().addOnCompleteListener(RemoteConfigResultLogger())
        }
    }

    private class RemoteConfigFailureListener : OnFailureListener {
        override fun onFailure(it: Exception) {
            Timber.e(Exception(it))
        }
    }

    private fun buildConfigSettings(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
        .build()

    /**
     * Загрузка ремоут конфига. По [RemoteConfigSuccessListener] - активация конфига.
     */
    fun fetchAndActivate() {
        // Returns right away; the settings write and any later fetch finish asynchronously on the
        // task callbacks.
        firebaseRemoteConfig.setConfigSettingsAsync(buildConfigSettings())
            .addOnSuccessListener(RemoteConfigSuccessListener(firebaseRemoteConfig))
            .addOnFailureListener(RemoteConfigFailureListener())
    }
}
