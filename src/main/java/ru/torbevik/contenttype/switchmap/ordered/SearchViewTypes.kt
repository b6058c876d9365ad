package ru.torbevik.contenttype.switchmap.ordered

/**
 * View type ids of the search list items.
 */
val viewTypes: List<Int> =
    listOf(0x02, 0x03, 0x04, 0x05, 0x08, 0x09, 0x0A, 0x0B)
