/*
 * Maps string codes to carriers by exact, case-sensitive match, so a null or unmatched code such
 * as "MTS" yields UNKNOWN.
 */
package ru.torbevik.cache

enum class Carrier(
    val code: String,
) {
    MTS("mts"),
    MEGAFON("megafon"),
    UNKNOWN("unknown");

    companion object {
        fun fromCode(code: String?) = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}
