/*
 * Describes one right-holder search hit, mapped by Gson from keys such as active_book_count and
 * absolute_url, and Java-Serializable.
 */
package ru.torbevik.net.model.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SearchRightHolder(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
    @SerializedName("active_book_count") val activeBookCount: Int,
    @SerializedName("absolute_url") val url: String
) : Serializable {

}
