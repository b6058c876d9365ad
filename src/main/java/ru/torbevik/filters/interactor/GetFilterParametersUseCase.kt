/*
 * Turns the stored filter selections into request parameters. Each category becomes a comma-joined
 * string of selected values, or null if none are selected. A book type that is exactly the synced
 * value is moved into its own field.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.filters.storage.FilterStorage
import ru.torbevik.model.BooksTypeFilter

class GetFilterParametersUseCase(
    private val filterSettingsLocalStorage: FilterStorage,
) {

    suspend fun getFilterUri(): FilterParameters {
        val filters = filterSettingsLocalStorage.loadFilters()

        val bookType = filters.selectedIdsOfType(FilterCategory.BOOK_TYPE)
        val subscription = filters.selectedIdsOfType(FilterCategory.SUBSCRIPTION)
        val lang = filters.selectedIdsOfType(FilterCategory.LANGUAGE)

        return FilterParameters(lang, bookType, subscription).applyDefaultBookType()
    }

    // A synced book type is passed as its own parameter instead of the book type
    private fun FilterParameters.applyDefaultBookType(): FilterParameters =
        when {
            // Matches only when synced is the sole selected book type; with two selected, the
            // joined string differs and is kept as bookType.
            bookType == BooksTypeFilter.SYNCED.apiValue ->
                copy(bookType = null, synchronizedBooks = BooksTypeFilter.SYNCED.apiValue)
            else -> this
        }

    /**
     * Returns null when nothing of that type is selected, or when the joined values are blank.
     */
    private fun List<Filter>.selectedIdsOfType(type: FilterCategory): String? =
        filter { it.category == type }
            .filter { it.isSelected }
            .joinToString(",", transform = Filter::value)
            .takeIf { it.isNotBlank() }
}
