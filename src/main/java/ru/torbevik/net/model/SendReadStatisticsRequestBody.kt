/*
 * Request body that sends one chunk of read statistics under the JSON key objects.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import ru.torbevik.net.model.statistic.ReadStatisticsServerModel

class SendReadStatisticsRequestBody(
    @SerializedName("objects")
    val chunk: List<ReadStatisticsServerModel>
)
