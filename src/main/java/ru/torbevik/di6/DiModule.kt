/*
 * Registers Koin factories that build the repositories and book info loader with the Android
 * context, giving each injection a new instance.
 */
package ru.torbevik.di6

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.data3.BookInfoLoader
import ru.torbevik.data3.BookRepository
import ru.torbevik.data3.ShelfRepository

val module: Module = module {
    factory { BookRepository(androidContext()) }
    factory { ShelfRepository(androidContext()) }
    factory { BookInfoLoader(androidContext()) }
}
