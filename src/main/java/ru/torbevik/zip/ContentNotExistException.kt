/*
 * Signals missing or unreadable content and takes an optional message and cause.
 */
package ru.torbevik.zip

class ContentNotExistException(
    override val message: String? = null,
    override val cause: Throwable? = null
) : Exception(message, cause)
