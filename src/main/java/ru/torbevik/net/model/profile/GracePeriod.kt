/*
 * Start and end of a grace period, read from grace_from and grace_till as Dates.
 */
package ru.torbevik.net.model.profile

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GracePeriod(
        @SerializedName("grace_from")
        val graceStartTime: Date,
        @SerializedName("grace_till")
        val graceEndTime: Date,
)
