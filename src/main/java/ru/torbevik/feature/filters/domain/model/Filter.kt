package ru.torbevik.feature.filters.domain.model

import ru.torbevik.cache.CompilationType
import ru.torbevik.selectable.CommonSelectableItem
import ru.torbevik.selection.SelectableItem

/**
 * Одиночный фильтр. Реализует исключающую либо объединяющую фильтрационную подборку.
 *
 * @property filterCategory категория фильтра
 * @param selected флажок выделения для включения в фильтрационную подборку
 */
class Filter(
    val filterCategory: FilterCategory,
    val filterName: String,
    val filterValue: String,
    selected: Boolean = false,
) : SelectableItem {

    /**
     * Selection mode comes from the category, such as SINGLE for BOOK_TYPE.
     */
    private val delegate = CommonSelectableItem(
        name = filterName,
        description = null,
        selectionMode = filterCategory.selectionType,
        selected = selected
    )

    override fun getName(): String {
        return delegate.name
    }

    override fun getDescription(): String? {
        return delegate.description
    }

    override fun getSelectionMode(): CompilationType {
        return delegate.selectionMode
    }

    /**
     * Kept apart from the delegate, which only sees the initial value; later changes live here.
     */
    override var isSelected: Boolean = selected

    fun copy(
        filterCategory: FilterCategory = this.filterCategory,
        filterName: String = this.filterName,
        filterValue: String = this.filterValue,
        selected: Boolean = this.isSelected
    ): Filter = Filter(
        filterCategory = filterCategory,
        filterName = filterName,
        filterValue = filterValue,
        selected = selected
    )

    override fun toString(): String =
        "Filter(filterCategory=$filterCategory, filterName=$filterName, filterValue=$filterValue, isSelected=$isSelected)"

    /**
     * Includes isSelected, so toggling a Filter inside a HashSet or as a map key loses it.
     */
    override fun hashCode(): Int {
        var result = filterCategory.hashCode()
        result = 31 * result + filterName.hashCode()
        result = 31 * result + filterValue.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    /**
     * Two filters with the same fields but different selection are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Filter) return false

        if (filterCategory != other.filterCategory) return false
        if (filterName != other.filterName) return false
        if (filterValue != other.filterValue) return false
        return isSelected == other.isSelected
    }
}
