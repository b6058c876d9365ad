/*
 * Reports the free bytes on the volume holding the internal books directory.
 */
package ru.torbevik.textbook.files

class FreeSpaceProvider(
    private val getTextBooksInternalDirectory: InternalTextBooksDirectory
) {

    val freeSpace: Long
        get() = getTextBooksInternalDirectory.getDirectory().freeSpace
}
