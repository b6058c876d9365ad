/*
 * Drops entries whose value is null and narrows the type, so callers get Map<T, T> without null
 * checks.
 */
package ru.torbevik.analytics.util

internal fun <T : Any> Map<T, T?>.filterNonNullValues(): Map<T, T> {
    return filter { it.value != null }
        .mapValues { it.value!! }
}
