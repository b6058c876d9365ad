/*
 * Marks a map file as stored by copying updatedAt into savedAt, then writing its row through a
 * database batch of one queued insert.
 */
package ru.torbevik.feature.download.manager.domain.interactor

import android.content.ContentProviderOperation
import android.content.Context
import ru.torbevik.gang018.utils.MybookDatabaseHelper
import ru.torbevik.net.model.MapFiles
import ru.torbevik.net.model.toContentValues

/**
 * Saves a downloaded map file in the database, marked as saved at the server's modification time,
 * so an unchanged map is not downloaded again.
 */
class UpdateMapFileDatabaseField(private val context: Context) {

    operator fun invoke(mapFile: MapFiles) {
        // This runs before toContentValues, so the written row carries the new savedAt. The
        // caller's own object is changed too.
        mapFile.savedAt = mapFile.updatedAt
        val ops: java.util.ArrayList<ContentProviderOperation> = arrayListOf()
        MybookDatabaseHelper.BookMapFilesDao.queueInsert(context, ops, mapFile.toContentValues())
        MybookDatabaseHelper.applyBatch(context, ops)
    }
}
