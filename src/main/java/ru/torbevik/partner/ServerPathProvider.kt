/*
 * Supplies the server address as a plain string to its callers.
 */
package ru.torbevik.partner

interface ServerPathProvider {
    fun getServerPath(): String
}
