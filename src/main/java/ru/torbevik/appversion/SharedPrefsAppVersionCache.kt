/*
 * Keeps the installed version name and code in the given SharedPreferences and reads only the name
 * back as an AppVersion. The two save methods write the same two entries.
 */
package ru.torbevik.appversion

import android.content.Context
import android.content.SharedPreferences
import ru.torbevik.context.versionCode
import ru.torbevik.context.versionName

/**
 * Сохраняет версию в shared preferences
 */
class SharedPrefsAppVersionCache(
    private val context: Context,
    private val preferences: SharedPreferences
) : AppVersionCacheGateway {

    /**
     * apply() updates the in-memory preferences at once and writes them to disk in the background.
     */
    override fun saveVersion() {
        preferences.edit()
            .putString(PREFS_NAME_VERSION, context.versionName())
            .putLong(PREFS_CODE_VERSION, context.versionCode())
            .apply()
    }

    override fun loadVersion(): AppVersion? {
        // A null name means nothing was stored yet, which MigrationRunner handles as a first
        // launch. A stored name that fails the version pattern makes parse throw.
        val versionString = preferences.getString(PREFS_NAME_VERSION, null)
        return versionString?.let { parseAppVersion(versionString) }
    }

    override fun saveVersionAfterMigration() {
        preferences.edit()
            .putString(PREFS_NAME_VERSION, context.versionName())
            .putLong(PREFS_CODE_VERSION, context.versionCode())
            .apply()
    }

    companion object {
        private const val PREFS_NAME_VERSION = "app.version.name"
        private const val PREFS_CODE_VERSION = "app.version.code"
    }
}
