/*
 * Contract for turning a String into a value of type T.
 */
package ru.torbevik.bookmark.convert

interface StringConverter<T> {

    fun convert(string: String): T
}
