package ru.torbevik.feature.book.storage.di

import org.koin.dsl.module
import ru.torbevik.textbook.files.CreateBookFile

/**
 * What the book files of serviceModules are built from: the creator of a book's file.
 */
val storageModule = module {
    factory { CreateBookFile() }
}
