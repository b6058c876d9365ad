/*
 * Kotlin enums are java.io.Serializable, so a constant can be put into a screen's argument bundle
 * as it is.
 */
package ru.torbevik.feature.filters.domain.model

/**
 * Which set of subscription filters a filter screen offers: the book subscriptions (DEFAULT) or
 * the podcast ones (PODCAST). Passed between the filter screens as a serializable argument.
 */
enum class SubscriptionFiltersGroup {
    DEFAULT,
    PODCAST
}
