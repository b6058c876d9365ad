/*
 * Immutable holder of five required strings for two gradients, a logo and two colors.
 */
package ru.torbevik.data.database.profile

data class ColorSchemeEntity(
        val gradientDark: String,
        val gradientLight: String,
        val logo: String,
        val color1: String,
        val color2: String
)
