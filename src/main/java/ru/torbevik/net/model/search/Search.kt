/*
 * Holds one search response as Gson reads it: each result kind has a count field and a list field,
 * mapped from snake_case JSON keys. The count fields, not the list sizes, feed totalCount, and
 * isEmpty and isNotEmpty both read that total.
 */
package ru.torbevik.net.model.search

import com.google.gson.annotations.SerializedName
import ru.torbevik.net.model.Author
import ru.torbevik.net.model.BookInfo
import ru.torbevik.net.model.Bookset
import ru.torbevik.net.model.Genre
import ru.torbevik.net.model.GenreShort
import ru.torbevik.net.model.Series
import ru.torbevik.net.model.Tag

class Search(
    @SerializedName("books_count") val booksCount: Int,
    @SerializedName("books") val books: List<BookInfo>,
    @SerializedName("authors_count") val authorsCount: Int,
    @SerializedName("authors") val authors: List<Author>,
    @SerializedName("booksets_count") val booksetsCount: Int,
    @SerializedName("booksets") val booksets: List<Bookset>,
    @SerializedName("genres_count") val genresCount: Int,
    @SerializedName("genres") val genres: List<GenreShort>,
    @SerializedName("niches_count") val nichesCount: Int,
    @SerializedName("niches") val niches: List<Genre>,
    @SerializedName("series_count") val seriesCount: Int,
    @SerializedName("series") val series: List<Series>,
    @SerializedName("podcasts_count") val podcastsCount: Int,
    @SerializedName("podcasts") val podcasts: List<Series>,
    @SerializedName("tags_count") val tagsCount: Int,
    @SerializedName("tags") val tags: List<Tag>,
    @SerializedName("audiobooks_count") val audioBooksCount: Int,
    @SerializedName("audiobooks") val audiobooks: List<BookInfo>,
    @SerializedName("rightholders_count") val rightHoldersCount: Int,
    @SerializedName("rightholders") val rightHolders: List<SearchRightHolder>
) {
    /**
     * Adds the ten count fields, including podcasts and audiobooks, and ignores the lists. For
     * example, booksCount 3 with an empty books list still gives 3. The sum is worked out again on
     * every read.
     */
    val totalCount: Int
        get() = booksCount + authorsCount + seriesCount + booksetsCount +
                genresCount + nichesCount + tagsCount + audioBooksCount + rightHoldersCount + podcastsCount

    /**
     * True when the counts sum to zero, for example when all ten are 0, whatever the lists hold.
     */
    fun isEmpty(): Boolean = totalCount == 0

    fun isNotEmpty(): Boolean = !isEmpty()
}
