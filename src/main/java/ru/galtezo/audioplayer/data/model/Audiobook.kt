/*
 * Models an audiobook as serializable data in which only id, subscriptionId and name are required;
 * other properties default to null, an empty list or an empty string. A companion factory fills a
 * small subset of fields, and a colour field kept outside the constructor is exposed through a
 * formatting getter.
 */
package ru.galtezo.audioplayer.data.model

import java.io.Serializable
import java.util.Locale

data class Audiobook(
    val id: Long,
    val subscriptionId: Int,
    val uri: String? = null,
    val language: String? = null,
    val slug: String? = null,
    val name: String,
    val author: String? = null,
    val image: String? = null,
    val defaultImage: String? = null,
    val squareCover: String? = null,
    val webUrl: String? = null,
    val annotation: String? = null,
    val htmlAnnotation: String? = null,
    val cover: String = "",
    val seconds: Long? = null,
    val bytes: Long? = null,
    val active: Boolean? = null,
    val files: List<Audiofile> = emptyList(),
    val preview: Audiofile? = null,
    val reviewsRating: Float? = null,
    val reviewsCount: Int? = null,
    val userRating: Float? = null,
    val globalRating: Float? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val writtenAt: String? = null,
    val releasedAt: String? = null
) : Serializable {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, though Java
     * serialization still writes it.
     */
    private var coverColor: String? = null

    fun getCoverColor(): String {
        return String.format(Locale.getDefault(), "#%s", coverColor)
    }

    companion object {

        /**
         * Sets only these seven properties; everything else keeps its constructor default.
         */
        fun create(
            id: Long,
            subscriptionId: Int,
            name: String,
            author: String,
            cover: String,
            bytes: Long,
            files: List<Audiofile>
        ): Audiobook {
            return Audiobook(
                id = id,
                subscriptionId = subscriptionId,
                name = name,
                author = author,
                cover = cover,
                bytes = bytes,
                files = files
            )
        }
    }

}
