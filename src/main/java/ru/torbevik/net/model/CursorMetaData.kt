/*
 * Holds the previous and next paging cursors, and either one may be null.
 */
package ru.torbevik.net.model

data class CursorMetaData(
     val previous: String?,
     val next: String?
)
