/*
 * A plain enum of the three states; it carries no data or behaviour.
 */
package additions

/**
 * Whether a book is in the user's books, as the add/menu control on a book card shows it:
 * PROGRESS while an add or remove is on its way.
 */
enum class AdditionStatus {
    ADDED, NOT_ADDED, PROGRESS
}
