/*
 * isAudio chooses which of the book's two map files is read; the call suspends, so callers need a
 * coroutine.
 */
package ru.torbevik.feature.reader.domain.files.interactor

import ru.torbevik.net.model.MapFiles

/**
 * Reads the map file stored for a book: the audiobook's or the text book's, null when none is
 * stored.
 */
interface GetMapFile {

    suspend fun getMapFile(bookId: Long, isAudio: Boolean): MapFiles?
}
