/*
 * Returns a new Envelope with the list that update returns and the same meta.
 */
package ru.torbevik.net.model.envelope

import ru.torbevik.net.model.Envelope

fun <T> Envelope<T>.updateObjects(update: (List<T>) -> List<T>): Envelope<T> {
    return Envelope(meta, update(objects))
}
