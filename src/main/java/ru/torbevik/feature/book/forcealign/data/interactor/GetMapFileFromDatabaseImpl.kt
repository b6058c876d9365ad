/*
 * Looks up the stored map file for a book, reading either the audiobook record or the text-book
 * record through a gateway built fresh on each call.
 */
package ru.torbevik.feature.book.forcealign.data.interactor

import android.content.Context
import ru.torbevik.data.MapFilesGateway
import ru.torbevik.feature.mapfile.common.data.interactor.GetMapFileFromDatabase
import ru.torbevik.net.model.MapFiles

class GetMapFileFromDatabaseImpl(private val context: Context) : GetMapFileFromDatabase {

    override suspend fun getMapFile(bookId: Long, isAudio: Boolean): MapFiles? {
        val mapFilesGateway = MapFilesGateway(context)
        // isAudio alone picks the lookup, and a null result goes straight back to the caller.
        return if (isAudio) {
            mapFilesGateway.getAudioBookMapFiles(bookId)
        } else {
            mapFilesGateway.getTextBookMapFiles(bookId)
        }
    }
}
