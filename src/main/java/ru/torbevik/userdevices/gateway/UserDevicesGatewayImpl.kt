/*
 * Stores user devices through UserDeviceDao and maps each network UserDevice to a database entity
 * on save. Counting and clearing go straight to the DAO.
 */
package ru.torbevik.userdevices.gateway

import ru.torbevik.data.database.dao.catalog.UserDeviceDao
import ru.torbevik.userdevices.data.asDbEntity
import ru.torbevik.net.model.userdevices.UserDevice

internal class UserDevicesGatewayImpl(
    private val userDevicesDao: UserDeviceDao
) : UserDevicesGateway {

    override suspend fun countUserDevices(): Int {
        return userDevicesDao.count()
    }

    override suspend fun saveUserDevices(devices: List<UserDevice>) {
        // Previously stored devices are replaced by the new list
        userDevicesDao.deleteAll()
        val deviceEntities = devices.map { it.asDbEntity() }
        // An empty list leaves the table empty after the preceding deleteAll.
        userDevicesDao.insertAll(deviceEntities)
    }

    override suspend fun deleteAllUserDevices() {
        userDevicesDao.deleteAll()
    }
}
