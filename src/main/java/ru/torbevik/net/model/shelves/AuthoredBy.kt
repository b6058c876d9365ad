/*
 * Immutable data class holding a bookset author's identity and display names.
 */
package ru.torbevik.net.model.shelves

data class AuthoredBy(
    val id: Int,
    val is_me: Boolean,
    val avatar: String,
    val first_name: String,
    val last_name: String,
    val display_name: String
) {
}
