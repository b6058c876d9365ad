/*
 * Immutable set of string values that make up one partner's visual scheme.
 */
package ru.torbevik.partner

data class PartnerScheme(
    val gradientDark: String,
    val gradientLight: String,
    val logo: String,
    val color1: String,
    val color2: String,
)
