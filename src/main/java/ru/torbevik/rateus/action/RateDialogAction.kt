/*
 * Enumerates two action constants, CLOSE_READER and RATE_BOOK, with no fields or behaviour.
 */
package ru.torbevik.rateus.action

enum class RateDialogAction {

    CLOSE_READER,
    RATE_BOOK
}
