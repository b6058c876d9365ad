/*
 * Holds the string keys for the phone number and the reset token.
 */
package ru.torbevik.ui.access

object AccessKeys {
    val phoneKey = "PHONE"
    val resetTokenKey = "RESET_TOKEN"
}
