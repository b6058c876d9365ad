/*
 * Wraps the list of dashboard blocks that Gson reads from the JSON key objects.
 */
package ru.torbevik.net.model.dashboard

import com.google.gson.annotations.SerializedName

import ru.torbevik.net.model.Block

data class PromotedDashboardBlocks(
    @SerializedName("objects") val objects: List<Block>
)
