/*
 * Holds a tag parsed from JSON, where id and name bind by their property names.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Tag : Serializable {
    var id: Long = 0
    var name: String? = null
    @SerializedName("active_book_count")
    var activeBookCount: Int = 0
    @SerializedName("resource_uri")
    var resourceUri: String? = null
}
