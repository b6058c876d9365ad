/*
 * Holds one content block parsed by Gson from the JSON keys named in SerializedName, and is
 * Serializable so it can be passed whole. Equality and hashing rest on id alone, so two blocks
 * with the same id match whatever their other fields hold.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Block(@SerializedName("id") var id: Long = 0,
                 @SerializedName("cache") var cache: Long = 0,
                 @SerializedName("resource_uri") var resourceURI: String? = null,
                 @SerializedName("textColor") var textColor: String? = null,
                 @SerializedName("background_color") var backgroundColor: String? = null,
                 @SerializedName("title") var title: String? = null,
                 @SerializedName("type") var type: String? = null,
                 @SerializedName("label") var label: String? = null,
                 @SerializedName("book_count") var bookCount: Int? = null) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return id == (other as Block).id
    }

    override fun hashCode(): Int = id.hashCode()

    /**
     * True only when resourceURI is non-null and contains the recommendations path; a null URI
     * gives false.
     */
    val isRecommendationsBlock: Boolean
        get() = resourceURI?.contains(RECOMMENDATIONS_URI) ?: false

    companion object {
        private const val RECOMMENDATIONS_URI = "/api/reco/"
    }

}
