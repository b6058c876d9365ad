package ru.torbevik.feature.book.storage.di

import org.koin.dsl.module
import ru.torbevik.textbook.files.BookDirectoryFinder
import ru.torbevik.textbook.files.CreateBookFile
import ru.torbevik.textbook.files.DownloadedTextBookCounter
import ru.torbevik.textbook.files.DownloadedTextBooksFinder
import ru.torbevik.textbook.files.ExternalTextBooksDirectory
import ru.torbevik.textbook.files.InternalTextBooksDirectory
import ru.torbevik.textbook.files.MapFileLocator
import ru.torbevik.textbook.files.TextBookDirectoryDeleter
import ru.torbevik.textbook.files.TextBookFileLocator

/**
 * What the book files of serviceModules are built from: the creator of a book's file, and where
 * downloaded text books (and their map files) lie: the external "books" folder when it holds the
 * file, else the internal one.
 */
val storageModule = module {
    factory { CreateBookFile() }
    factory { ExternalTextBooksDirectory(get()) }
    factory { InternalTextBooksDirectory(get()) }
    factory { TextBookFileLocator(get(), get(), get()) }
    factory { TextBookDirectoryDeleter(get()) }
    factory { MapFileLocator(get(), get(), get()) }
    factory { BookDirectoryFinder() }
    factory { DownloadedTextBooksFinder(get(), get()) }
    factory { DownloadedTextBookCounter(get()) }
}
