/*
 * Registers Koin bindings for the application object, locale-aware Resources and the
 * ContentResolver, all taken from the Android context Koin started with.
 */
package ru.torbevik.di.modules2

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.MyBookApplication
import ru.torbevik.locale.usecase.LocalizedContextFactory

object AppModule2 {

    val module: Module = module {
        // A single shared instance; the cast throws if the application context is not a
        // MyBookApplication.
        single { androidContext().applicationContext as MyBookApplication }

        // Resources are taken from a localized context so that the app's chosen locale applies
        factory<Resources> {
            // As a factory, this wraps the context again on every request instead of caching one
            // Resources object.
            get<LocalizedContextFactory>()
                .wrapContext(get<Context>())
                .resources
        }

        factory<ContentResolver> { get<Context>().contentResolver }
    }
}
