/*
 * Derives which filter categories to show from availability flags, starting from every
 * FilterCategory constant in declaration order and dropping each one whose flag is false.
 */
package ru.torbevik.filters.interactor

import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.FilterCategory

/**
 * Валидация доступных фильтров
 */
class AvailableFilterTypesUseCase {

    fun getAvailableFilterTypes(availableFilters: AvailableFilters): List<FilterCategory> {
        // If every flag is false, the result is an empty list.
        return FilterCategory.values().toMutableList().apply {
            if (!availableFilters.isBookTypeFilterAvailable) remove(FilterCategory.BOOK_TYPE)
            if (!availableFilters.isLanguageFilterAvailable) remove(FilterCategory.LANGUAGE)
            if (!availableFilters.isSubscriptionFilterAvailable) remove(FilterCategory.SUBSCRIPTION)
        }
    }
}
