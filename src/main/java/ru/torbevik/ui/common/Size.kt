/*
 * Immutable width and height pair; value equality lets watchSize drop repeated sizes.
 */
package ru.torbevik.ui.common

data class Size(val width: Int, val height: Int)
