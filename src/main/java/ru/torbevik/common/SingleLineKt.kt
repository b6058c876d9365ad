/*
 * Joins the lines, each trimmed, with single spaces, so "a\n\nb" becomes "a  b".
 */
package ru.torbevik.common

fun CharSequence.toSingleLine() = lines().joinToString(" ") {
    it.trim()
}
