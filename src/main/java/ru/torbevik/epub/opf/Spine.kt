/*
 * Holds a toc value and item idrefs, each with nullable linear.
 */
package ru.torbevik.epub.opf

data class Spine(
    val toc: CharSequence,
    val items: List<Item>
) {
    data class Item(
        val idref: CharSequence,
        val linear: CharSequence?
    )
}
