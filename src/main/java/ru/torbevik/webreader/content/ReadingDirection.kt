/*
 * Two reading directions, vertical or horizontal, with no behavior attached here.
 */
package ru.torbevik.webreader.content

enum class ReadingDirection {
    VERTICAL,
    HORIZONTAL
}
