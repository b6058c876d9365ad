package ru.torbevik.feature.filters.domain.model

import ru.torbevik.cache.CompilationType

/**
 * Категория фильтров.
 *
 * @property selectionType - тип выбора категории [CompilationType]
 */

enum class FilterCategory(val selectionType: CompilationType) {
    /**
     * Тип книги.
     */
    BOOK_TYPE(CompilationType.SINGLE),

    /**
     * Тип подписки.
     */
    SUBSCRIPTION(CompilationType.VARIOUS),

    /**
     * Язык.
     */
    LANGUAGE(CompilationType.VARIOUS)
}
