/*
 * Gives an enum constant's name in lowercase, using the root locale so the result does not change
 * with device language.
 */
package app.enums

import java.util.Locale

fun Enum<*>.toLowerCaseName() = name.lowercase(Locale.ROOT)
