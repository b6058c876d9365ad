/*
 * Throws IllegalStateException naming the property key that received null.
 */
package ru.torbevik.nullcheck

inline fun nullPropertyError(key: String): Nothing {
    error("Property name: [$key] is not support null value.")
}
