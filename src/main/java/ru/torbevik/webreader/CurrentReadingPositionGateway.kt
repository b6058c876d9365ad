/*
 * Stores and returns the current reading position: book part, node path, offset and preview.
 */
package ru.torbevik.webreader

interface CurrentReadingPositionGateway {
    data class Position(val bookPart: String, val nodePath: String, val nodeCharsOffset: Int, val textPreview: String)
    fun set(position: Position)
    fun get(): Position?
}
