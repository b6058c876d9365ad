/*
 * Migration for 3.22.0 that runs the injected audio file migration. applyMigration logs its
 * failures and does not rethrow them.
 */
package ru.torbevik.migrations

import ru.torbevik.appversion.AppMigration
import ru.torbevik.appversion.parseAppVersion
import ru.torbevik.player.migration.AudioFileMigration

class AppMigration3_22(
    private val migrateOldAudioFiles: AudioFileMigration,
) : AppMigration(parseAppVersion("3.22.0")) {

    override fun invoke() {
        migrateOldAudioFiles.migrate()
    }
}
