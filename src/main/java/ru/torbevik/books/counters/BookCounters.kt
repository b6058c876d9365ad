/*
 * Holds seven book counts already formatted as locale-specific text, not raw numbers.
 */
package ru.torbevik.books.counters

data class BookCounters(
    val audioBooks: String,
    val standardFreeBooks: String,
    val freeBooks: String,
    val standardBooks: String,
    val proBooks: String,
    val totalBooks: String,
    val syncedBooks: String
)
