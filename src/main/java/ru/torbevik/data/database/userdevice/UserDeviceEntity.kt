package ru.torbevik.data.database.userdevice

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Устройство пользователя
 *
 * @property id идентификатор
 * @property createdAt время создания
 * @property name наименование
 */
@Entity(
    tableName = "user_devices"
)
/**
 * Room table "user_devices". Its columns must match the table created in Migration9To10 and
 * rebuilt in Migration11To12.
 */
data class UserDeviceEntity(
    @PrimaryKey
    val id: Long,
    @ColumnInfo(name = "created_at")
    val createdAt: Date?,
    val name: String?
)
