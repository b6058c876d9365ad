/*
 * Koin module that binds DeleteAllFiles to DeleteAllFilesImpl. A new instance is made on each
 * request, with both dependencies resolved from the graph.
 */
package ru.torbevik.feature.book.storage.di

import org.koin.dsl.module
import ru.torbevik.textbook.files.DeleteAllFiles
import ru.torbevik.textbook.files.DeleteAllFilesImpl

val componentModule = module {
    factory<DeleteAllFiles> {
        DeleteAllFilesImpl(
            getDirectoriesWithTextBooks = get(),
            deleteAllAudioBookFiles = get()
        )
    }
}
