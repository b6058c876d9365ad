/*
 * Holds grace period start and end times; copy() shares the same mutable Date instances.
 */
package ru.torbevik.data.database.profile

import java.util.Date

data class GracePeriodEntity(
        val graceStartTime: Date,
        val graceEndTime: Date
)
