/*
 * Tracks whether a book is in the user's books or is being added or removed.
 */
package ru.torbevik.features.userbooks.data.model

enum class UserBookState {
    ADDED, NOT_ADDED, BEING_ADDED, BEING_REMOVED
}
