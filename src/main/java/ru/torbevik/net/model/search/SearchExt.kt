/*
 * Treats a null Search the same as one whose counts sum to zero.
 */
package ru.torbevik.net.model.search

fun Search?.isNullOrEmpty(): Boolean {
    return this == null || isEmpty()
}
