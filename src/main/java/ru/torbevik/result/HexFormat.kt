/*
 * Pads to two lowercase hex digits: 5 gives "05", 255 gives "ff".
 */
package ru.torbevik.result

fun Int.twoDigitHex() = "00${Integer.toHexString(this)}".takeLast(2)
