/*
 * Declares a single contract whose implementers return a source name, possibly null.
 */
package ru.torbevik.auth.provider

interface NameSource {
    fun getSourceName(): String?
}
