/*
 * Stores, clears and counts user devices: insertAll adds a whole list at once, and deleteAll
 * empties the table.
 */
package ru.torbevik.data.database.dao.catalog

import ru.torbevik.data.database.userdevice.UserDeviceEntity

interface UserDeviceDao {
    suspend fun insertAll(device: List<UserDeviceEntity>)

    suspend fun deleteAll()

    /**
     * Returns the row count as Int, so an empty table gives zero.
     */
    suspend fun count(): Int
}
