/*
 * Maps a migration version to the RxJava Action that runs it. Version 0 copies the old settings,
 * and Int.MAX_VALUE deletes the obsolete preferences file.
 */
package ru.torbevik.data.migrations

import io.reactivex.functions.Action

class MigrationSelector(
        private val m001MigrateOldPreferences: SettingsMigration,
        private val mXXXDeleteObsoletePreferencesFile: DeletePreferencesTask
) {
    /**
     * Any other version, for example getMigration(1), throws IllegalArgumentException.
     */
    fun getMigration(version: Int): Action {
        return when(version) {
            0 -> m001MigrateOldPreferences
            Int.MAX_VALUE -> mXXXDeleteObsoletePreferencesFile
            else -> throw IllegalArgumentException("Unexpected version $version")
        }
    }
}
