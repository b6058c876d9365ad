/*
 * Closed set of regions; toString gives the lowercased name, e.g. Russia becomes russia.
 */
package ru.torbevik.region.model

sealed class Region(
    val name: String,
    val code: String
) {
    override fun toString() = name.lowercase()
}
