/*
 * Holds the carousel entries plus book and audiobook counter texts and whether those counters
 * show.
 */
package ru.torbevik.carousel

data class CarouselData(
        val items: List<CarouselItem>,
        val booksCount: CharSequence,
        val audioBooksCount: CharSequence,
        val bookCountersVisible: Boolean
)
