/*
 * Immutable record of one user device: id, optional creation date and name.
 */
package ru.torbevik.net.model.userdevices

import java.util.Date

data class UserDevice(
        val id: Long,
        val createdAt: Date?,
        val name: String?
)
