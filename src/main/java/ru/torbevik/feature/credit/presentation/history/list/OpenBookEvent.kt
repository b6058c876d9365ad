/*
 * Carries the id of the book to open from a tapped payment.
 */
package ru.torbevik.feature.credit.presentation.history.list

class OpenBookEvent constructor(val bookId: Long)
