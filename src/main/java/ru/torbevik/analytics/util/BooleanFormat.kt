/*
 * Encodes a Boolean as "1" for true or "0" for false, for maps that take only string values.
 */
package ru.torbevik.analytics.util

internal fun Boolean.toFlagString(): String {
    return if (this) "1" else "0"
}
