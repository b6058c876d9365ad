/*
 * Migration for 3.25.0 that prepares the old cache for encryption on a background coroutine.
 */
package ru.torbevik.migrations

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.torbevik.exoplayer.migration.encryption.PrepareOldCacheToEncryption
import ru.torbevik.appversion.AppMigration
import ru.torbevik.appversion.parseAppVersion

class AppMigration_3_25(
    private val prepareOldCacheToEncryption: PrepareOldCacheToEncryption,
) : AppMigration(parseAppVersion("3.25.0")) {

    override fun invoke() {
        // invoke returns once the coroutine is launched. The preparation then runs past
        // saveVersions, and its errors bypass applyMigration's catch.
        GlobalScope.launch(Dispatchers.IO) {
            prepareOldCacheToEncryption()
        }
    }
}
