/*
 * Clears every cached user device through the gateway, from a coroutine or from plain code.
 */
package ru.torbevik.userdevices.domain

import kotlinx.coroutines.runBlocking
import ru.torbevik.userdevices.gateway.UserDevicesGateway

class DropUserDeviceCache(private val gateway: UserDevicesGateway) {

    suspend operator fun invoke() {
        gateway.deleteAllUserDevices()
    }

    /**
     * Blocks the calling thread until the deletion has finished.
     */
    fun invokeBlocking() = runBlocking { invoke() }
}
