/*
 * Returns the total device count from the response metadata of the devices request.
 */
package ru.torbevik.userdevices.domain

import ru.torbevik.net.MyBookApi

class GetUserDeviceCount(private val api: MyBookApi) {

    suspend operator fun invoke(): Int {
        return api.getUserDevices().await().meta.totalCount
    }
}
