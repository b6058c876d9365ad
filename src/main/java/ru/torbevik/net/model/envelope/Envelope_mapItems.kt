/*
 * Builds a new Envelope by passing each item through mapper, keeping meta and item order.
 */
package ru.torbevik.net.model.envelope

import ru.torbevik.net.model.Envelope

fun <T, R> Envelope<T>.mapItems(mapper: (T) -> R): Envelope<R> {
    return Envelope(meta, objects.map(mapper))
}
