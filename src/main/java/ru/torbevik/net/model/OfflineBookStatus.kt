/*
 * Mutable record of readinglist, book and source, with Gson mapping the readinglist key to
 * readingList.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

data class OfflineBookStatus(
        @SerializedName("readinglist") var readingList: Int = 0,
        @SerializedName("book") var book: String? = null,
        @SerializedName("source") var source: String? = null
)
