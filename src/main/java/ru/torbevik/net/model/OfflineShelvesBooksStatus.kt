/*
 * Pairs optional book and bookshelf strings, both defaulting to null.
 */
package ru.torbevik.net.model

data class OfflineShelvesBooksStatus(
        val book: String? = null,
        val bookshelf: String? = null
)
