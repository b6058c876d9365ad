/*
 * Koin module for text-book file services: the books directory, preview and download files, a
 * preview holder, a preview directory check and size totals, combined with storageModule through
 * dependsOnModule. Every entry is a factory, so each lookup builds a new instance whose arguments
 * are resolved by type.
 */
package ru.torbevik.feature.book.storage.di

import org.koin.dsl.module
import ru.torbevik.textbook.preview.cache.BooksDirectory
import ru.torbevik.textbook.preview.cache.PreviewDirectoryCheck
import ru.torbevik.textbook.preview.cache.PreviewFileHolder
import ru.torbevik.textbook.preview.cache.TextBookDownloadFile
import ru.torbevik.textbook.preview.cache.TextBookPreviewFile
import ru.torbevik.modules.dependsOnModule
import ru.torbevik.textbook.files.TextBookDirectories
import ru.torbevik.textbook.files.TextBookSizeCalculator

val serviceModules = dependsOnModule(
    module {
        factory {
            BooksDirectory(
                context = get()
            )
        }
        // TextBookPreviewFile and TextBookDownloadFile take the same two dependencies; only the
        // class being built differs.
        factory {
            TextBookPreviewFile(
                createBookFile = get(),
                getTextBookPreviewsDirectory = get()
            )
        }
        factory {
            PreviewFileHolder(
                getTextBookPreviewFile = get()
            )
        }
        factory {
            TextBookDownloadFile(
                createBookFile = get(),
                getTextBookPreviewsDirectory = get()
            )
        }
        factory {
            PreviewDirectoryCheck(
                getTextBookPreviewFile = get()
            )
        }
        // Every folder that holds text books (previews, external, internal), and their total size.
        factory { TextBookDirectories(get(), get(), get()) }
        // The single argument is resolved by the parameter's type, as are the positional get()
        // calls above.
        factory { TextBookSizeCalculator(get()) }
    },
    storageModule
)
