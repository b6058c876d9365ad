/*
 * Callback a contents row invokes with its entry when tapped.
 */
package ru.torbevik.webreader.chapters

import ru.torbevik.webreader.book.TocEntry

fun interface EntryClickListener {

    fun onEntryClick(entry: TocEntry)

}
