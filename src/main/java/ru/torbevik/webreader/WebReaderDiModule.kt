/*
 * Koin module that builds the web reader's settings objects. The module binds ReaderSettings to
 * ReaderPreferences, which reads the "reader" preferences file. It also binds
 * SharedPreferencesSettingsRepo over the "mybook" file and a MigrationSelector, both of which are
 * handed to ReaderPreferences. Every binding is a factory, so each resolution creates a new
 * instance, including separate repos and configs.
 */
package ru.torbevik.webreader

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.common.device.ResourcesPhoneCheck
import ru.torbevik.data.lazy.ReaderPreferences
import ru.torbevik.data.migrations.DeletePreferencesTask
import ru.torbevik.data.migrations.MigrationSelector
import ru.torbevik.data.migrations.SettingsMigration
import ru.torbevik.data.readerPreferences.obsolete.SettingsManager
import ru.torbevik.data.readerPreferences.obsolete.SettingsRepo
import ru.torbevik.data.readerPreferences.obsolete.SharedPreferencesSettingsRepo
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.data.Fonts
import ru.torbevik.webreader.data.SettingsConfig
import ru.torbevik.webreader.data.config.Modes
import ru.torbevik.webreader.data.config.PhoneSettingsConfig
import ru.torbevik.webreader.data.config.TabletSettingsConfig

val module: Module = module {
    factory<ReaderSettings> {
        ReaderPreferences(
            config = get<SettingsConfig>(),
            prefs = get<SharedPreferences>(named("readerPreferences")),
            settingsRepo = get<SharedPreferencesSettingsRepo>(),
            migrations = get<MigrationSelector>(),
            fonts = get<Fonts>(),
            modes = get<Modes>(),
            gson = get<Gson>(),
        )
    }
    // Both SharedPreferences bindings share one type, so the named qualifiers are what let each
    // consumer pick between the "mybook" and "reader" files.
    factory<SharedPreferences>(named("deprecatedReaderPreferences")) {
        get<Context>().getSharedPreferences("mybook", Context.MODE_PRIVATE)
    }
    factory<SharedPreferences>(named("readerPreferences")) {
        get<Context>().getSharedPreferences("reader", Context.MODE_PRIVATE)
    }
    factory<SharedPreferencesSettingsRepo> {
        SharedPreferencesSettingsRepo(
            context = get<Context>(),
            gson = get<Gson>(),
            prefs = get<SharedPreferences>(named("deprecatedReaderPreferences")),
        )
    }
    // SettingsRepo resolves through the concrete binding, so SettingsManager receives its own new
    // repo over the "mybook" file.
    factory<SettingsRepo> {
        get<SharedPreferencesSettingsRepo>()
    }
    // The selector receives two tasks: SettingsMigration, which gets both the "mybook"-backed
    // SettingsManager and the "reader" preferences, and DeletePreferencesTask, which works on the
    // same repo type.
    factory<MigrationSelector> {
        MigrationSelector(
            m001MigrateOldPreferences = get<SettingsMigration>(),
            mXXXDeleteObsoletePreferencesFile = get<DeletePreferencesTask>(),
        )
    }
    factory<SettingsMigration> {
        SettingsMigration(
            settingsManager = get<SettingsManager>(),
            gson = get<Gson>(),
            modes = get<Modes>(),
            prefs = get<SharedPreferences>(named("readerPreferences")),
        )
    }
    factory<SettingsManager> {
        SettingsManager(
            get<SettingsRepo>(),
            get<SettingsConfig>(),
        )
    }
    // Phone and tablet layouts use different settings configs
    factory<SettingsConfig> {
        // Because the binding is a factory, the phone check runs again on every resolution of
        // SettingsConfig. Fonts and Modes are also new for each branch.
        if (get<ResourcesPhoneCheck>().isPhone()) {
            PhoneSettingsConfig(
                fonts = get<Fonts>(),
                modes = get<Modes>(),
            )
        } else {
            TabletSettingsConfig(
                fonts = get<Fonts>(),
                modes = get<Modes>(),
            )
        }
    }
    factory<DeletePreferencesTask> {
        DeletePreferencesTask(
            settingsRepo = get<SharedPreferencesSettingsRepo>(),
        )
    }
    factory<Fonts> {
        Fonts(
            get<Context>(),
        )
    }
    factory<Modes> {
        Modes(
            get<Context>(),
        )
    }
}
