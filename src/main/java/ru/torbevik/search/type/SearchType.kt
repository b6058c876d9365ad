/*
 * Lists the kinds of search content. Each constant holds four resource ids: a count plural, a hint
 * string, a title string and a result plural. It also holds a mutable count.
 */
package ru.torbevik.search.type

import ru.torbevik.R

enum class SearchType(
    val countRes: Int,
    val hintRes: Int,
    val titleRes: Int,
    val resultRes: Int
) {

    /**
     * The declaration order sets each ordinal, and navigation sends the ordinal as TYPE_KEY, so
     * reordering these constants changes which type that number maps to.
     */
    BOOK(
        R.plurals.n_books,
        R.string.search_books,
        R.string.search_title_books,
        R.plurals.search_result_books
    ),
    AUTHOR(
        R.plurals.authors,
        R.string.search_authors,
        R.string.search_title_authors,
        R.plurals.search_result_authors
    ),
    GENRE(
        R.plurals.genres,
        R.string.search_genres,
        R.string.search_title_genres,
        R.plurals.search_result_genres
    ),
    SERIES(
        R.plurals.series,
        R.string.search_series,
        R.string.search_title_series,
        R.plurals.search_result_series
    ),
    PODCASTS(
        R.plurals.podcasts_count,
        R.string.search_podcasts,
        R.string.search_title_podcasts,
        R.plurals.search_result_podcasts
    ),
    BOOKSETS(
        R.plurals.booksets,
        R.string.search_booksets,
        R.string.search_title_booksets,
        R.plurals.search_result_booksets
    ),
    NICHE(
        R.plurals.niches,
        R.string.search_niches,
        R.string.search_title_niches,
        R.plurals.search_result_niches
    ),
    TAG(
        R.plurals.tags,
        R.string.search_tags,
        R.string.search_title_tags,
        R.plurals.search_result_tags
    ),
    AUDIOBOOK(
        R.plurals.n_audiobooks,
        R.string.search_audiobooks,
        R.string.search_title_audiobooks,
        R.plurals.search_result_audiobooks
    ),
    RIGHTHOLDERS(
        R.plurals.quantity_rightholders_count,
        R.string.search_rightholders,
        R.string.search_title_rightholders,
        R.plurals.search_result_rightholders
    );

    /**
     * Enum constants are single instances, so this count is shared by every reader in the process.
     * It starts at 0, and navigation reads it when it builds the arguments for the search screen.
     */
    var count = 0
}
