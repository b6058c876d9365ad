/*
 * Fetches the user's devices from the API, waits for the response, and hands its objects to the
 * gateway for storage.
 */
package ru.torbevik.userdevices.domain

import ru.torbevik.userdevices.gateway.UserDevicesGateway
import ru.torbevik.net.MyBookApi

class CacheUserDevices(
    private val api: MyBookApi,
    private val userDevicesGateway: UserDevicesGateway
) {

    suspend operator fun invoke() {
        userDevicesGateway.saveUserDevices(
            api.getUserDevices().await().objects
        )
    }
}
