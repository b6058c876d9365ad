package ru.torbevik.net.model.envelope

import ru.torbevik.common.collections.updateItem as updateListItem
import ru.torbevik.net.model.Envelope

/**
 * Replaces the list item matched by searchBy with item, keeping meta unchanged.
 */
fun <T, K> Envelope<T>.updateItem(item: T, searchBy: (T) -> K): Envelope<T> {
    return updateObjects { it.updateListItem(item, searchBy) }
}
