/*
 * Koin module that registers the audio, total and region-name helpers, with each one resolving its
 * single gateway through get().
 */
package ru.torbevik.service.di2

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.service.counter.AudioCounter
import ru.torbevik.service.counter.RegionNameProvider
import ru.torbevik.service.counter.TotalCounter

val module: Module = module {

    // A factory builds a new instance on every injection.
    factory {
        AudioCounter(
            get()
        )
    }

    factory { TotalCounter(get()) }

    factory { RegionNameProvider(get()) }
}
