/*
 * Describes one carousel entry by an Int title, a text string and an Int image id.
 */
package ru.torbevik.carousel

data class CarouselItem(
        val titleStr: Int,
        val textStr: String,
        val imageId: Int
)
