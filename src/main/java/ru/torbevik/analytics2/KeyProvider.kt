/*
 * Exposes a single read-only string key for implementers to supply.
 */
package ru.torbevik.analytics2

interface KeyProvider {
    val key: String
}
