/*
 * Binds BookmarkStore as the BookmarksGateway under the localGateway qualifier, creating a new
 * store on each resolution.
 */
package ru.torbevik.di.modules2

import org.koin.dsl.module
import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.bookmarks.di.BookmarksModule
import ru.torbevik.data.local.BookmarkStore

object StorageModule {
    val module = module {
        factory<BookmarksGateway>(BookmarksModule.localGateway) { BookmarkStore(get()) }
    }
}
