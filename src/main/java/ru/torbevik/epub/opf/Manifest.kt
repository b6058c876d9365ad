/*
 * Holds manifest entries, each with an id, href and media type.
 */
package ru.torbevik.epub.opf

data class Manifest(val items: List<Item>) {
    data class Item(
        val id: String,
        val href: String,
        val mediaType: String
    ) {
        val hrefAlias: String get() = href
    }
}
