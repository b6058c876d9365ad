/*
 * Builds an ARGB hex string from the four channels of a packed color int.
 */
package ru.torbevik.result

import android.graphics.Color

/** Formats the color as `#AARRGGBB`. */
fun Int.toHexColor(): String {
    val a = Color.alpha(this)
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    // Each channel is 0 to 255, so 0xFF336699 gives "#ff336699", in lowercase.
    return "#${a.twoDigitHex()}${r.twoDigitHex()}${g.twoDigitHex()}${b.twoDigitHex()}"
}
