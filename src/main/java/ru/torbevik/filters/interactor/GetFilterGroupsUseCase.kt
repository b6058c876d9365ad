/*
 * Builds one display group per available filter category, each with a text that sums up the
 * selected filters in it. Filters come from local storage, or from the supported-filters source
 * when storage is empty. AvailableFilterTypesUseCase decides which categories get groups and in
 * what order.
 */
package ru.torbevik.filters.interactor

import java.util.Locale
import ru.torbevik.filter.databinding.StringIds
import ru.torbevik.feature.filters.domain.model.AvailableFilters
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.feature.filters.domain.model.FilterGroup
import ru.torbevik.filters.storage.FilterStorage

class GetFilterGroupsUseCase(
    private val filterSettingsLocalStorage: FilterStorage,
    private val getSupportedFiltersUseCase: GetSupportedFiltersUseCase,
    private val getAvailableFilterGroupsUseCase: AvailableFilterTypesUseCase,
) {

    suspend fun getFilterGroups(availableFilters: AvailableFilters): List<FilterGroup> {
        val saved = filterSettingsLocalStorage.loadFilters()
        // Nothing saved yet: fall back to the supported filters
        val filters = if (saved.isEmpty()) getSupportedFiltersUseCase.getSupportedFilters() else saved
        return buildFilterGroups(filters, availableFilters)
    }

    /**
     * Joins names with ", ", keeping the first as written and lowercasing the rest with
     * Locale.ROOT, so names "Audio" and "Text" give "Audio, text"; an empty list gives an empty
     * string.
     */
    private fun joinDescriptions(filters: List<Filter>): String =
        buildString {
            filters.forEachIndexed { index, filter ->
                val name = filter.name
                if (index == 0) append(name) else append(", ${name.lowercase(Locale.ROOT)}")
            }
        }

    /**
     * Only selected filters of the group's own category count, in their list order.
     */
    private fun buildGroupDescription(
        group: FilterGroup,
        filters: List<Filter>,
    ): String = filters
        .filter { it.category == group.filterCategory }
        .filter { it.isSelected }
        .let(::joinDescriptions)

    /**
     * The when has no else branch, so adding a FilterCategory constant stops compilation here
     * until it gets a title.
     */
    private fun getFilterTitleRes(category: FilterCategory): Int =
        when (category) {
            FilterCategory.LANGUAGE -> StringIds.filter_language_title
            FilterCategory.BOOK_TYPE -> StringIds.filter_book_type_title
            FilterCategory.SUBSCRIPTION -> StringIds.filter_subscription_title
        }

    private fun buildFilterGroups(
        filters: List<Filter>,
        filterAvailability: AvailableFilters,
    ): List<FilterGroup> {
        val availableTypes = getAvailableFilterGroupsUseCase.getAvailableFilterTypes(filterAvailability)

        // The description starts empty and is filled in once the group exists, because
        // buildGroupDescription reads the category from the group.
        return availableTypes.map { category ->
            FilterGroup(
                filterCategory = category,
                position = getFilterTitleRes(category),
                filterDescription = "",
            ).also { group ->
                group.filterDescription = buildGroupDescription(group, filters)
            }
        }
    }
}
