/*
 * Exposes the CacheManager singleton, and reads its genres and profile values again on each
 * lookup.
 */
package ru.torbevik.di.modules2

import org.koin.dsl.module
import ru.torbevik.gang018.utils.cache.CacheManager

object SettingsModule {

    val module = module {
        single { CacheManager.getInstance() }

        factory { get<CacheManager>().genres }
        factory { get<CacheManager>().profile }
    }
}
