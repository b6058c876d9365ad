/*
 * Turns request parameters into a filter list. Supported filters are fetched once, then language,
 * book type and subscription filters are picked from them in that order and ticked by the matching
 * parameter. Finally, a synced request may override the book type ticks. A null parameter counts
 * as empty and leaves that category as fetched. Only these three categories reach the result.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.feature.filters.domain.model.FilterParameters
import ru.torbevik.model.BooksTypeFilter

class ParseFiltersUseCase(
    private val getSupportedFiltersUseCase: GetSupportedFiltersUseCase,
) {

    suspend fun parse(filterParameters: FilterParameters): List<Filter> {
        // Fetched once per call, and every later step sets isChecked on these same Filter objects
        // instead of on copies.
        val availableFilters = getSupportedFiltersUseCase.getSupportedFilters()
        val filters = mutableListOf<Filter>()

        filters.addAll(
            selectFiltersByType(
                selectedValues = filterParameters.language.orEmpty(),
                category = FilterCategory.LANGUAGE,
                filters = availableFilters,
            ),
        )

        filters.addAll(
            selectSingleFilters(
                selectedValue = filterParameters.bookType.orEmpty(),
                category = FilterCategory.BOOK_TYPE,
                filters = availableFilters,
            ),
        )

        filters.addAll(
            selectFiltersByType(
                selectedValues = filterParameters.subscription.orEmpty(),
                category = FilterCategory.SUBSCRIPTION,
                filters = availableFilters,
            ),
        )

        // Runs last, so a synced request overrides whatever book type was ticked above.
        return markSyncedFilters(
            selectedValue = filterParameters.synchronizedBooks.orEmpty(),
            filters = filters,
        )
    }

    // Checks every filter of the category whose value occurs in the selected values string
    private fun selectFiltersByType(
        selectedValues: String,
        category: FilterCategory,
        filters: List<Filter>,
    ): List<Filter> {
        // A blank selection keeps the category's current check states untouched.
        return if (selectedValues.isBlank()) {
            filters.filter { it.category == category }
        } else {
            filters
                .filter { it.category == category }
                .map { filter ->
                    filter.isChecked = false
                    // This is a substring test on the raw string. With "en,ru" selected, filters
                    // valued "en" and "ru" are ticked and the rest of the category is unticked,
                    // and a blank filter value is never ticked.
                    if (filter.value.isNotBlank() && selectedValues.contains(filter.value)) {
                        filter.isChecked = true
                    }
                    filter
                }
        }
    }

    private fun selectSingleFilters(
        selectedValue: String,
        category: FilterCategory,
        filters: List<Filter>,
    ): List<Filter> {
        return if (selectedValue.isBlank()) {
            filters.filter { it.category == category }
        } else if (selectedValue.contains(",")) {
            // A comma means several values, such as "a,b", which this category rejects, and the
            // exception propagates out of parse.
            throw Exception("Filter ${category.name} does not support multiple selection")
        } else {
            filters
                .filter { it.category == category }
                .map { filter ->
                    filter.isChecked = false
                    // Exact equality, unlike the substring test used for multi-select categories.
                    if (filter.value == selectedValue) {
                        filter.isChecked = true
                    }
                    filter
                }
        }
    }

    // Book type filters are unchecked first; the synced filter is then checked, even if it is a book type filter
    private fun markSyncedFilters(
        selectedValue: String,
        filters: List<Filter>,
    ): List<Filter> {
        // Any other value, including the empty one from a null parameter, leaves the list as
        // built.
        if (selectedValue != BooksTypeFilter.SYNCED.apiValue) {
            return filters
        }
        return filters.map { filter ->
            if (filter.category == FilterCategory.BOOK_TYPE) {
                filter.isChecked = false
            }
            if (filter.value == BooksTypeFilter.SYNCED.apiValue) {
                filter.isChecked = true
            }
            filter
        }
    }
}
