/*
 * Finds the downloaded map file on disk for a MapFiles entry, trying the book id first and the
 * audiobook id second.
 */
package ru.torbevik.bookmark.interactor

import java.io.File
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.net.model.MapFiles

class MapFileStorage(private val getMapFile: MapFileLocator) {

    fun findFile(mapFiles: MapFiles): File {
        var mapFile = getMapFile.getMapFile(mapFiles.bookId.toString())

        if (mapFile.exists()) return mapFile

        mapFile = getMapFile.getMapFile(mapFiles.audiobookId.toString())

        // Throws IllegalStateException when neither file exists, so a returned file exists when
        // checked.
        check(mapFile.exists()) { "Map files shouldn't be null at bookId: ${mapFiles.bookId} or audiobookId: ${mapFiles.audiobookId}" }

        return mapFile
    }
}
