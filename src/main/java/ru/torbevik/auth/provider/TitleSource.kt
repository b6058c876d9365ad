/*
 * Declares a single contract whose implementers return a display name, possibly null.
 */
package ru.torbevik.auth.provider

interface TitleSource {
    fun getDisplayName(): String?
}
