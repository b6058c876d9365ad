package ru.torbevik.migrations

import ru.torbevik.appversion.AppMigration
import ru.torbevik.appversion.parseAppVersion

/**
 * Marks version 3.21.0 as a migration step that does no work.
 */
class AppMigration3_21 : AppMigration(parseAppVersion("3.21")) {
    override fun invoke() {
        // Действий не требуется
    }
}
