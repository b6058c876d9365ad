package ru.torbevik

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Declared in the manifest without android:process, so the system creates it, before
 * Application.onCreate, only in the app's main process. [Companion.isMainProcess] tells the
 * Application whether it runs there; it serves no data.
 */
class MainProcessCheckProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        createdInThisProcess = true
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {

        @Volatile
        private var createdInThisProcess = false

        fun isMainProcess(): Boolean = createdInThisProcess
    }
}
