/*
 * Calls action for each index from 0 until times; zero or negative times runs nothing.
 */
package ru.torbevik.common

inline fun repeat(times: Int, action: (index: Int) -> Unit) {
    for (index in 0 until times) {
        action(index)
    }
}
