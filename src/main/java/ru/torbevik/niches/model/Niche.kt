/*
 * Domain niche; isFavorite decides whether it is sent as a favorite.
 */
package ru.torbevik.niches.model

data class Niche(
    val id: Long,
    val name: String,
    val slug: String,
    val isFavorite: Boolean
)
