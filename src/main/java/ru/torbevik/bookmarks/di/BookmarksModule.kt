package ru.torbevik.bookmarks.di

import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.bookmarks.data.RemoteTextBookmarksGateway
import ru.torbevik.bookmarks.text.usecase.CreateTextBookmarkUseCase
import ru.torbevik.bookmarks.text.usecase.DeleteTextBookmarkUseCase
import ru.torbevik.bookmarks.text.usecase.GetTextBookmarksUseCase
import ru.torbevik.bookmarks.text.usecase.SyncTextBookmarksUseCase
import ru.torbevik.net.MyBookApi
import t.a.c.e.e
import t.a.c.j.b

object BookmarksModule {

    /**
     * Public so other modules can ask for the local gateway by this qualifier. The remote
     * qualifier stays private, so it is only wired into the use cases below.
     */
    val localGateway = b("localBookmarksGateway")
    private val remoteGateway = b("remoteBookmarksGateway")

    object ModuleDefinitions {

        fun defineModule(module: t.a.c.h.a) {
            // The remote gateway is bound under the remoteGateway qualifier, so a BookmarksGateway
            // lookup must name a qualifier to get this implementation.
            module.b().let { scope ->
                scope.g(
                    t.a.c.e.a<BookmarksGateway>(
                        scope,
                        BookmarksGateway::class,
                        remoteGateway,
                        { RemoteTextBookmarksGateway(j(MyBookApi::class, null, null)) },
                        e.Factory,
                        emptyList(),
                        module.e(false)
                    )
                )
            }

            module.b().let { scope ->
                scope.g(
                    t.a.c.e.a(
                        scope,
                        GetTextBookmarksUseCase::class,
                        null,
                        { GetTextBookmarksUseCase(j(BookmarksGateway::class, localGateway, null)) },
                        e.Factory,
                        emptyList(),
                        module.e(false)
                    )
                )
            }

            module.b().let { scope ->
                scope.g(
                    t.a.c.e.a(
                        scope,
                        CreateTextBookmarkUseCase::class,
                        null,
                        {
                            // Create, delete and sync each take the local gateway first and the
                            // remote one second. Swapping them keeps the code compiling because
                            // both have the BookmarksGateway type, but the roles would be
                            // inverted.
                            CreateTextBookmarkUseCase(
                                j(BookmarksGateway::class, localGateway, null),
                                j(BookmarksGateway::class, remoteGateway, null)
                            )
                        },
                        e.Factory,
                        emptyList(),
                        module.e(false)
                    )
                )
            }

            module.b().let { scope ->
                scope.g(
                    t.a.c.e.a(
                        scope,
                        DeleteTextBookmarkUseCase::class,
                        null,
                        {
                            DeleteTextBookmarkUseCase(
                                j(BookmarksGateway::class, localGateway, null),
                                j(BookmarksGateway::class, remoteGateway, null)
                            )
                        },
                        e.Factory,
                        emptyList(),
                        module.e(false)
                    )
                )
            }

            module.b().let { scope ->
                scope.g(
                    t.a.c.e.a(
                        scope,
                        SyncTextBookmarksUseCase::class,
                        null,
                        {
                            // Sync needs both gateways because it moves pending local changes to
                            // the remote side.
                            SyncTextBookmarksUseCase(
                                j(BookmarksGateway::class, localGateway, null),
                                j(BookmarksGateway::class, remoteGateway, null)
                            )
                        },
                        e.Factory,
                        emptyList(),
                        module.e(false)
                    )
                )
            }
        }
    }

    val module = t.a.d.b { ModuleDefinitions.defineModule(this) }
}
