/*
 * Gson response whose books list is null when the field is absent.
 */
package ru.torbevik.net.model.recommendation

import com.google.gson.annotations.SerializedName

import ru.torbevik.net.model.BookInfo

class BookRecommendationResponse (
    @SerializedName("books")
    val books: List<BookInfo>?
)
