package ru.torbevik.analytics.util

/**
 * Encodes flags as "1"/"0", e.g. true becomes "1".
 */
internal fun toFlagString(flag: Boolean): String {
    return if (flag) "1" else "0"
}
