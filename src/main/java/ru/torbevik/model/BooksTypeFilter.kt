/*
 * Lists the book-type filter options. Each pairs a title string resource with the value sent to
 * the API, and ALL sends none. Position is the enum ordinal, so reordering the entries changes
 * every position.
 */
package ru.torbevik.model

import androidx.annotation.StringRes
import ru.torbevik.common.Strings

enum class BooksTypeFilter(
        @StringRes
        override val titleRes: Int,
        val apiValue: String?
) : OptionItem {

    ALL(
            titleRes = Strings.books_type_filter_all,
            apiValue = null
    ),

    BOOKS(
            titleRes = Strings.books_type_filter_books,
            apiValue = "text"
    ),

    AUDIOBOOKS(
            titleRes = Strings.books_type_filter_audiobooks,
            apiValue = "audio"
    ),

    SYNCED(
            titleRes = Strings.books_type_filter_synced,
            apiValue = "true"
    );

    override val position: Int
        get() = ordinal

    companion object {
        /**
         * Keeps declaration order. With withSynced false it returns ALL, BOOKS and AUDIOBOOKS;
         * otherwise it returns all four entries.
         */
        fun getFilters(withSynced: Boolean): List<BooksTypeFilter> {
            var list = BooksTypeFilter.values().toList()
            if (withSynced.not()) {
                list = list.filter { it != SYNCED }
            }
            return list
        }
    }
}
