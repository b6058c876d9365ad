/*
 * Declares suspending operations to count, save and delete all stored user devices.
 */
package ru.torbevik.userdevices.gateway

import ru.torbevik.net.model.userdevices.UserDevice

interface UserDevicesGateway {

    suspend fun countUserDevices(): Int

    suspend fun saveUserDevices(devices: List<UserDevice>)

    suspend fun deleteAllUserDevices()

}
