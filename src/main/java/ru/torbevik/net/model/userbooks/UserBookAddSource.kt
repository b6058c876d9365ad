/*
 * Lists the screens a book can be added from. Each constant carries the same string twice, as its
 * key and as its Gson name. JSON output and code that reads key therefore send the same value.
 */
package ru.torbevik.net.model.userbooks

import com.google.gson.annotations.SerializedName

/**
 * Screen from which a book was added to the user's books.
 */
enum class UserBookAddSource(val key: String) {
    /**
     * Keep key and the SerializedName value identical when adding or editing an entry.
     */
    @SerializedName("recomendation_daily") RECOMMENDATION_DAILY("recomendation_daily"),
    @SerializedName("recomendation_daily_audio") RECOMMENDATION_DAILY_AUDIO("recomendation_daily_audio"),
    /**
     * The wire string is spelled rerecomendation, unlike the daily keys.
     */
    @SerializedName("rerecomendation_similar") RECOMMENDATION_SIMILAR("rerecomendation_similar"),
    @SerializedName("product_search") PRODUCT_SEARCH("product_search"),
    @SerializedName("product_tag") PRODUCT_TAG("product_tag"),
    @SerializedName("product_genre") PRODUCT_GENRE("product_genre"),
    @SerializedName("product_bookEnd") PRODUCT_BOOK_END("product_bookEnd"),
    @SerializedName("article_carousel") ARTICLE_CAROUSEL("article_carousel"),
    @SerializedName("article_page") ARTICLE_PAGE("article_page"),
    @SerializedName("other") OTHER("other"),
    /**
     * TRANSLATOR is sent as bookcard_interpreter.
     */
    @SerializedName("bookcard_interpreter") TRANSLATOR("bookcard_interpreter"),
    @SerializedName("bookcard_author") AUTHOR("bookcard_author"),
    @SerializedName("bookcard_series") SERIES("bookcard_series");

    companion object {
        /**
         * Groups the three search-related sources so callers can check membership with one list.
         */
        val searchScreens = listOf(PRODUCT_SEARCH, PRODUCT_TAG, PRODUCT_GENRE)
    }
}
