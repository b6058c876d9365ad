/*
 * Saves one map file to the local database. It copies the update time into the saved time, queues
 * a single insert built from the object's content values, and then applies that queue as a batch.
 */
package ru.torbevik.feature.book.forcealign.data.interactor

import android.content.ContentProviderOperation
import android.content.Context
import ru.torbevik.feature.mapfile.common.data.interactor.UpdateMapFileDatabaseField
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.net.model.MapFiles
import ru.torbevik.net.model.toContentValues

class MapFileWriter(private val context: Context) : UpdateMapFileDatabaseField {
    override fun saveMapFile(seekingMapFile: MapFiles) {
        // This must run before toContentValues so the stored row carries equal saved and updated
        // times; the caller's object is changed as well.
        seekingMapFile.savedAt = seekingMapFile.updatedAt

        val updateOperations = ArrayList<ContentProviderOperation>()
        MybookDatabaseHelper.BookMapFilesDao.queueInsert(context, updateOperations, seekingMapFile.toContentValues())
        // Nothing is written until the batch is applied.
        MybookDatabaseHelper.applyBatch(context, updateOperations)
    }
}
