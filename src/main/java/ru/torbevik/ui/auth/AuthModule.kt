/*
 * Registers Koin factories, so each request builds a new RegionChecker or GdprChecker from an
 * injected dependency.
 */
package ru.torbevik.ui.auth

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.region.GdprChecker
import ru.torbevik.region.RegionChecker

val authModule: Module = module {
    factory { RegionChecker(get()) }
    factory { GdprChecker(get()) }
}
