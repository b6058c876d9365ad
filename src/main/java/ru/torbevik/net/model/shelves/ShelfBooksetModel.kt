/*
 * Bookset shown on a shelf, with its author nested as AuthoredBy; no field is nullable.
 */
package ru.torbevik.net.model.shelves

class ShelfBooksetModel(
    val id: Int,
    val name: String,
    val picture: String,
    val active_book_count: Int,
    val short_description: String,
    val preview: String,
    val authored_by: AuthoredBy,
    val description: String
) {
}
