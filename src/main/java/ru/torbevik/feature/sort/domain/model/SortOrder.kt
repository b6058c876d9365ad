package ru.torbevik.feature.sort.domain.model

/**
 * Order of a dated list: newest entries first or oldest first.
 */
enum class SortOrder {
    NEW_FIRST,
    OLD_FIRST
}
