/*
 * Binds AppInfoProvider to a new AppInfoImpl on every Koin request.
 */
package ru.torbevik.app.di

import org.koin.dsl.module
import ru.torbevik.partner.usecase.AppInfoProvider

val appModule = module {
    factory<AppInfoProvider> { AppInfoImpl() }
}
