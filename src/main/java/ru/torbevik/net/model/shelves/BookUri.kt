/*
 * Wraps one string under the property name book.
 */
package ru.torbevik.net.model.shelves

class BookUri(val book: String) {
}
