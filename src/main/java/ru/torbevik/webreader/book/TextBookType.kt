package ru.torbevik.webreader.book

/**
 * The name callers outside the reader use for [BookType].
 */
typealias TextBookType = BookType
