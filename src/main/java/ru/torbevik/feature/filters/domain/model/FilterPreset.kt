/*
 * A choice between the default filter set and a podcast set.
 */
package ru.torbevik.feature.filters.domain.model

/**
 * Набор фильтров
 */
enum class FilterPreset {
    DEFAULT,
    PODCAST,
}
