/*
 * Wraps one new password string in a single-field data class.
 */
package ru.torbevik.net.model

data class NewPassword(val newPassword: String)
