package ru.torbevik.di.modules2

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object PreferencesModule {

    val module = module {
        // The preferences file name is passed as a definition parameter
        factory { (name: String) -> androidContext().getSharedPreferences(name, Context.MODE_PRIVATE) }
    }
}
