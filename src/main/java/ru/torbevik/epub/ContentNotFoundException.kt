/*
 * Checked exception thrown when no manifest item has the requested ID.
 */
package ru.torbevik.epub

class ContentNotFoundException(message: String) : Exception(message)
