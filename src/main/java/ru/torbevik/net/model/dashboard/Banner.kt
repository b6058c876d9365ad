/*
 * Describes one dashboard banner read by Gson. It may carry a book, an author, a book set or a
 * link, and bannerType marks which.
 */
package ru.torbevik.net.model.dashboard

import com.google.gson.annotations.SerializedName

import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset

/**
 * Every constructor parameter has a default, so Kotlin adds a no-argument constructor. Gson can
 * build the object with it, and keys missing from the JSON keep these defaults.
 */
data class Banner(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("active") val active: Boolean = false,
    @SerializedName("banner") val bannerUrl: String? = null,
    @SerializedName("banner_type") val bannerType: BannerType? = null,
    @SerializedName("square_picture") val squarePicture: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("free") val free: Boolean = false,
    @SerializedName("author") val author: Author? = null,
    @SerializedName("book") val book: BookInfo? = null,
    @SerializedName("bookset") val bookSet: Bookset? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("publish_date") val publishDate: String? = null
) {
    /**
     * This property is declared in the body, so it is left out of equals, hashCode, copy and
     * toString. It starts false.
     */
    var isFakePagerItem: Boolean = false

    /**
     * Gson matches the JSON values "0" to "3" to these constants, and an unknown value leaves
     * bannerType null.
     */
    enum class BannerType {
        @SerializedName("0")
        BOOK,
        @SerializedName("1")
        AUTHOR,
        @SerializedName("2")
        BOOK_SET,
        @SerializedName("3")
        LINK
    }
}
