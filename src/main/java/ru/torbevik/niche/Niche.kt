/*
 * Holds one niche; isChecked is mutable and, as a constructor property, changes equals and
 * hashCode.
 */
package ru.torbevik.niche

data class Niche(
    val id: Long,
    val name: String,
    val slug: String,
    var isChecked: Boolean
)
