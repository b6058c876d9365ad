/*
 * Runs the device caching step and logs any failure through Timber instead of letting it reach the
 * caller.
 */
package ru.torbevik.userdevices.domain

import timber.log.Timber

class SafelyCacheUserDevices(
    private val cacheUserDevices: CacheUserDevices
) {

    suspend operator fun invoke() {
        runCatching { cacheUserDevices() }
            .onFailure {
                Timber.e(Exception("Failed to sync user devices", it))
            }
    }
}
