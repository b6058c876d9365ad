/*
 * Registers the map-file storage and both bookmark lookups as Koin factories, passed with
 * BookmarksModule.module to dependsOnModule.
 */
package ru.torbevik.bookmark.di

import org.koin.dsl.module
import ru.torbevik.bookmark.interactor.FindAudioSegment
import ru.torbevik.bookmark.interactor.FindBookmark
import ru.torbevik.bookmark.interactor.MapFileStorage
import ru.torbevik.bookmarks.di.BookmarksModule
import ru.torbevik.modules.dependsOnModule

val modules = dependsOnModule(module {
    factory { MapFileStorage(get()) }

    // Both lookups receive a MapFileStorage through get().
    factory { FindBookmark(get()) }

    factory { FindAudioSegment(get()) }
}, BookmarksModule.module)
