package ru.torbevik.net.model.envelope

import ru.torbevik.common.collections.updateItem as updateListItem
import ru.torbevik.net.model.Envelope

/**
 * Replaces the list item matched by searchBy with o, keeping meta unchanged.
 */
fun <T, K> Envelope<T>.updateItem(o: T, searchBy: (T) -> K): Envelope<T> {
    return updateObjects { it.updateListItem(o, searchBy) }
}
