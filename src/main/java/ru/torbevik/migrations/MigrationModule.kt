/*
 * Koin wiring for MigrationRunner. It gets a SharedPreferences-backed version cache, resolved with
 * the "app.migration" parameter, and the migration set registered under "app.migrations".
 */
package ru.torbevik.migrations

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.appversion.AppVersionCacheGateway
import ru.torbevik.appversion.MigrationRunner
import ru.torbevik.appversion.SharedPrefsAppVersionCache

val migrationModule = module {
    // factory builds a new instance on every get.
    factory<AppVersionCacheGateway> {
        SharedPrefsAppVersionCache(
            context = androidContext(),
            preferences = get { parametersOf("app.migration") }
        )
    }
    factory {
        MigrationRunner(
            context = androidContext(),
            appVersionCacheGateway = get(),
            migrations = get(named("app.migrations"))
        )
    }

    // Entries are deduplicated by AppMigration.equals, which compares versions, so two migrations
    // with one version keep only the first. Listing order is irrelevant because the runner sorts
    // by version.
    factory(named("app.migrations")) {
        setOf(
            GenresMigration(
                genresPrefs = get()
            ),
            AppMigration3_21(),
            AppMigration3_22(
                migrateOldAudioFiles = get(),
            ),
            AppMigration_3_25(
                prepareOldCacheToEncryption = get(),
            ),
        )
    }
}
