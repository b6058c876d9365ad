/*
 * Wraps one page of items with its paging metadata; empty means no neighbouring pages and no
 * items.
 */
package ru.torbevik.net.model

data class Envelope<out T>(
        val meta: MetaData,
        val objects: List<T>
) {
    val isEmpty: Boolean
        get() = meta.next == null && meta.previous == null && objects.isEmpty()

    val isNotEmpty: Boolean
        get() = !isEmpty
}
