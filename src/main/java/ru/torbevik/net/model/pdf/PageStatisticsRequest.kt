/*
 * Wraps a list of page-view records under the JSON key objects for Gson. Each record carries an
 * issue id, a uuid, a page number and a date.
 */
package ru.torbevik.net.model.pdf

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.util.Date
import ru.torbevik.net.typeadapters.StringUtcToDateGsonAdapter

data class PageStatisticsRequest(
    @SerializedName("objects")
    private val objects: List<PageStatistic>
) {

    /**
     * The date goes through StringUtcToDateGsonAdapter instead of Gson's default Date handling.
     */
    data class PageStatistic(

        @SerializedName("magazine_issue_id")
        val magazineIssueId: Long,

        @SerializedName("uuid")
        val uuid: String,

        @JsonAdapter(StringUtcToDateGsonAdapter::class)
        @SerializedName("date")
        val createdAt: Date,

        @SerializedName("page")
        val page: Int
    )
}
