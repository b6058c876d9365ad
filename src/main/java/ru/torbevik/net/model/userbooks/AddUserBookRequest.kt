/*
 * Request body adding one book to the user's books; readingList defaults to 0, book and source may
 * be null.
 */
package ru.torbevik.net.model.userbooks

import com.google.gson.annotations.SerializedName

class AddUserBookRequest(
    @SerializedName("readinglist") val readingList: Int = 0,
    @SerializedName("book") val bookResource: String? = null,
    @SerializedName("source") val source: String? = null
)
