/*
 * Declares FILTER as the only filter type constant.
 */
package ru.torbevik.filters.di

enum class FilterType {
    FILTER
}
