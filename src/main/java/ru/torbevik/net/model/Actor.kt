package ru.torbevik.net.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Actor : Serializable {

    @SerializedName("active_book_count")
    var activeBookCount = 0
    @SerializedName("resource_uri")
    var resourceUri: String? = null
    @SerializedName("cover_name")
    var coverName: String? = null
    var photo: String? = null
    var slug: String?= null
    var id: Long = 0L

    /**
     * Автор уникален, если он действителен или у него нет resourceUri
     */
    fun isUnique(): Boolean {
        // An actor with no resourceUri counts as unique even when it has no cover and no active
        // books.
        return isValid() || this.resourceUri == null
    }

    /**
     * Автор действителен, если у него есть обложка или активные книги
     */
    fun isValid(): Boolean {
        // Both checks are enough on their own: a cover name alone, or a non-zero book count alone,
        // makes the actor valid.
        return !TextUtils.isEmpty(this.coverName) || this.activeBookCount != 0
    }
}
