/*
 * Unlike GetMapFile's read, saveMapFile does not suspend, so it runs on the caller's thread.
 */
package ru.torbevik.feature.reader.domain.files.interactor

import ru.torbevik.net.model.MapFiles

/**
 * Stores a book's map file.
 */
interface WriteMapFile {

    fun saveMapFile(seekingMapFile: MapFiles)
}
