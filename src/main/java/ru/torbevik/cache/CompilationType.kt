/*
 * Enumerates two compilation kinds, SINGLE and VARIOUS, which carry no further data.
 */
package ru.torbevik.cache

enum class CompilationType {
    SINGLE,
    VARIOUS
}
