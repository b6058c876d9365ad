/*
 * Maps a network UserDevice to a database entity, passing id, createdAt and name positionally.
 */
package ru.torbevik.userdevices.data

import ru.torbevik.data.database.userdevice.UserDeviceEntity
import ru.torbevik.net.model.userdevices.UserDevice

fun UserDevice.asDbEntity(): UserDeviceEntity {
    return UserDeviceEntity(
        this.id,
        this.createdAt,
        this.name
    )
}
