package ru.torbevik.feature.filters.domain.model

import ru.torbevik.cache.CompilationType
import ru.torbevik.selection.SelectableItem

/**
 * Одиночный фильтр. Реализует исключающую либо объединяющую фильтрационную подборку.
 *
 * @property category категория фильтра
 * @property value значение фильтра в запросе
 * @param isSelected флажок выделения для включения в фильтрационную подборку
 */
class Filter(
    val category: FilterCategory,
    override val name: String,
    val value: String,
    isSelected: Boolean = false,
) : SelectableItem {

    override val description: String? = null

    /**
     * Selection mode comes from the category, such as SINGLE for BOOK_TYPE.
     */
    override val selectionMode: CompilationType
        get() = category.selectionType

    /**
     * Changes after construction live here; isChecked is the same flag seen through SelectableItem.
     */
    var isSelected: Boolean = isSelected

    override var isChecked: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }

    fun copy(
        category: FilterCategory = this.category,
        name: String = this.name,
        value: String = this.value,
        isSelected: Boolean = this.isSelected
    ): Filter = Filter(
        category = category,
        name = name,
        value = value,
        isSelected = isSelected
    )

    override fun toString(): String =
        "Filter(category=$category, name=$name, value=$value, isSelected=$isSelected)"

    /**
     * Includes isSelected, so toggling a Filter inside a HashSet or as a map key loses it.
     */
    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    /**
     * Two filters with the same fields but different selection are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Filter) return false

        if (category != other.category) return false
        if (name != other.name) return false
        if (value != other.value) return false
        return isSelected == other.isSelected
    }
}
