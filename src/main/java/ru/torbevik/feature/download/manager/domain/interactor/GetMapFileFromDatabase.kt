/*
 * Reads one book's map files from the database, using the audiobook flag to choose between the
 * audio query and the text query.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import android.content.Context
import ru.torbevik.data.MapFilesGateway
import ru.torbevik.net.model.MapFiles

/**
 * The map file saved in the database for an audio book or a text book, or null.
 */
class GetMapFileFromDatabase(private val context: Context) {

    suspend operator fun invoke(bookId: Long, audiobook: Boolean): MapFiles? {
        // A new MapFilesGateway is created from the stored context on every call.
        val gateway = MapFilesGateway(context)
        return if (audiobook) gateway.getAudioBookMapFiles(bookId) else gateway.getTextBookMapFiles(bookId)
    }
}
