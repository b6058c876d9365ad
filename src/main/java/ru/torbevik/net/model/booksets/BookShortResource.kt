/*
 * One book entry in a set: its BookInfo with its order, description, id and a URI read from
 * "resource_uri".
 */
package ru.torbevik.net.model.booksets

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.BookInfo

data class BookShortResource(
    val order: Int = 0,
    val description: String = "",
    val book: BookInfo,
    val id: Long = -1L,
    @SerializedName("resource_uri")
    val resourceUri: String = ""
)
