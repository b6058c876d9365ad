/*
 * Sort orders offered as spinner options. Each supplies its label resource and uses its
 * declaration order as its position, so POPULAR is 0 and RATING is 3.
 */
package ru.torbevik.ui.views.filter

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.model.OptionItem

enum class SortOption(@get:StringRes @param:StringRes private val labelRes: Int) : OptionItem {
    POPULAR(R.string.books_sort_filter_popular),
    NEW(R.string.books_sort_filter_new),
    READER_COUNT(R.string.books_sort_filter_readers_count),
    RATING(R.string.books_sort_filter_rating);

    override val titleRes: Int
        get() = labelRes

    /**
     * Reordering the constants changes both the position and the adapter item id.
     */
    override val position: Int
        get() = ordinal
}
