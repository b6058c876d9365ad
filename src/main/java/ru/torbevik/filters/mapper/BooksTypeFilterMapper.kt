/*
 * Turns a BooksTypeFilter into a BOOK_TYPE Filter named by the type's localized title string.
 */
package ru.torbevik.filters.mapper

import android.content.res.Resources
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.model.BooksTypeFilter

class BooksTypeFilterMapper(private val resources: Resources) {
    fun mapBooksType(booksType: BooksTypeFilter): Filter {
        // ALL gets an empty value and is the only type created already selected.
        return if (booksType == BooksTypeFilter.ALL) {
            Filter(
                category = FilterCategory.BOOK_TYPE,
                name = resources.getString(booksType.titleRes),
                value = "",
                isSelected = true
            )
        } else {
            // Other types take their API value, or an empty value when it is null.
            Filter(
                category = FilterCategory.BOOK_TYPE,
                name = resources.getString(booksType.titleRes),
                value = booksType.apiValue ?: ""
            )
        }
    }
}
