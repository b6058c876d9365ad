/*
 * Koin module that builds a new MapFileWriterHolder, given a Context, on every request.
 */
package ru.torbevik.feature.book.storage

import org.koin.dsl.module

val databaseModule = module {
    factory {
        MapFileWriterHolder(
            context = get()
        )
    }
}
