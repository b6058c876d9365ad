/*
 * Wraps deletion of the obsolete SharedPreferencesSettingsRepo preferences as an RxJava Action,
 * which MigrationSelector returns for version Int.MAX_VALUE.
 */
package ru.torbevik.data.migrations

import io.reactivex.functions.Action
import ru.torbevik.data.readerPreferences.obsolete.SharedPreferencesSettingsRepo

class DeletePreferencesTask(private val settingsRepo: SharedPreferencesSettingsRepo) : Action {
    override fun run() {
        settingsRepo.deletePreferences()
    }
}
