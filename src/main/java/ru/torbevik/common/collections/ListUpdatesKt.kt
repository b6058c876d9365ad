/*
 * Returns a new list that replaces every element whose searchBy key equals item's key with item.
 * With no match, the result is an unchanged copy.
 */
package ru.torbevik.common.collections

inline fun <T, K> List<T>.updateItem(item: T, searchBy: (T) -> K): List<T> {
    val result = mutableListOf<T>()

    for (original in this) {
        val updated =
            if (searchBy(original) == searchBy(item)) {
                item
            } else {
                original
            }
        result.add(updated)
    }

    return result
}
