/*
 * Builds a DiffUtil callback that compares an old list with a new one.
 */
package ru.torbevik.catalog.adapter.callback

import androidx.recyclerview.widget.DiffUtil

interface DiffCallbackFactory<T> {
    fun calculateDiff(oldList: List<T>, newList: List<T>): DiffUtil.Callback
}
