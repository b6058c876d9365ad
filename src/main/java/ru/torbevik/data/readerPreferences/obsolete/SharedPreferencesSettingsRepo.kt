/*
 * Stores reader Settings in SharedPreferences as one JSON string under a single key, written and
 * parsed with Gson. It can also delete whole preference files from the app's shared_prefs
 * directory on disk.
 */
package ru.torbevik.data.readerPreferences.obsolete

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import java.io.File

class SharedPreferencesSettingsRepo(
        private val context: Context,
        private val gson: Gson,
        private val prefs: SharedPreferences
) : SettingsRepo {

    override fun getReaderSettings(): Settings? {
        prefs.getString(KEY_SETTINGS, null)?.let {
            // Gson runs only when a string is stored, so a missing key returns null.
            return gson.fromJson(it, Settings::class.java)
        }

        return null
    }

    override fun setReaderSettings(settings: Settings) {
        // apply() updates memory at once and writes to disk in the background.
        prefs.edit().putString(KEY_SETTINGS, gson.toJson(settings)).apply()
    }

    fun hasSavedSettings(): Boolean {
        return prefs.contains(KEY_SETTINGS)
    }

    private fun deleteFile(file: File, fileName: String) {
        File(file, fileName).deleteRecursively()
    }

    /**
     * Removes both the XML file and its backup; a file that is not there is not an error.
     */
    fun deletePreferences() {
        val prefsDir = File(context.applicationInfo.dataDir, "shared_prefs")
        deleteFile(prefsDir, "mybook.xml")
        deleteFile(prefsDir, "mybook.bak")
    }
}

private const val KEY_SETTINGS = "settings"
