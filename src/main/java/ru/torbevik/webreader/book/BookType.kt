package ru.torbevik.webreader.book

/**
 * тип книги: полная или preview версия
 */
enum class BookType {
    /**
     * Full or preview version of a book.
     */
    FULL, PREVIEW
}
