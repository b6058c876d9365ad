/*
 * Registers a bookmark gateway and the text-bookmark use cases with Koin by building bean
 * definitions by hand and saving each into the module's root scope. The remote gateway is bound
 * under a private named qualifier and built from an injected MyBookApi. Every use case takes the
 * gateway bound under the local qualifier, and the create, delete and sync use cases also take the
 * remote one. Every definition is a factory, so each lookup builds a new instance. Resolving any
 * use case needs a gateway bound under the local qualifier, and this module defines none.
 */
package ru.torbevik.bookmarks.di

import ru.torbevik.bookmarks.data.BookmarksGateway
import ru.torbevik.bookmarks.data.RemoteTextBookmarksGateway
import ru.torbevik.bookmarks.text.usecase.CreateTextBookmarkUseCase
import ru.torbevik.bookmarks.text.usecase.DeleteTextBookmarkUseCase
import ru.torbevik.bookmarks.text.usecase.GetTextBookmarksUseCase
import ru.torbevik.bookmarks.text.usecase.SyncTextBookmarksUseCase
import ru.torbevik.net.MyBookApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object BookmarksModule {

    /**
     * Public, unlike the remote qualifier; the use cases below look up their local gateway by this
     * name, so its definition must use this exact qualifier.
     */
    val localGateway = named("localBookmarksGateway")
    /**
     * Private, so only definitions in this object can bind or resolve the remote gateway by this
     * name.
     */
    private val remoteGateway = named("remoteBookmarksGateway")

    object ModuleDefinitions {

        fun defineModule(module: Module) {
            // Binds BookmarksGateway under the remote qualifier; the lambda resolves MyBookApi
            // with no qualifier. Each definition here passes the same makeOptions(false).
            module.rootScope.let { scope ->
                scope.save(
                    BeanDefinition<BookmarksGateway>(
                        scope,
                        BookmarksGateway::class,
                        remoteGateway,
                        { RemoteTextBookmarksGateway(get(MyBookApi::class, null, null)) },
                        Kind.Factory,
                        emptyList(),
                        module.makeOptions(false)
                    )
                )
            }

            // The use cases are keyed by class alone with no qualifier; this one needs only the
            // local gateway.
            module.rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        GetTextBookmarksUseCase::class,
                        null,
                        { GetTextBookmarksUseCase(get(BookmarksGateway::class, localGateway, null)) },
                        Kind.Factory,
                        emptyList(),
                        module.makeOptions(false)
                    )
                )
            }

            module.rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        CreateTextBookmarkUseCase::class,
                        null,
                        {
                            // Both arguments share the BookmarksGateway type, so a swapped order
                            // would still compile; local must come first, remote second.
                            CreateTextBookmarkUseCase(
                                get(BookmarksGateway::class, localGateway, null),
                                get(BookmarksGateway::class, remoteGateway, null)
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        module.makeOptions(false)
                    )
                )
            }

            module.rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        DeleteTextBookmarkUseCase::class,
                        null,
                        {
                            DeleteTextBookmarkUseCase(
                                get(BookmarksGateway::class, localGateway, null),
                                get(BookmarksGateway::class, remoteGateway, null)
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        module.makeOptions(false)
                    )
                )
            }

            module.rootScope.let { scope ->
                scope.save(
                    BeanDefinition(
                        scope,
                        SyncTextBookmarksUseCase::class,
                        null,
                        {
                            SyncTextBookmarksUseCase(
                                get(BookmarksGateway::class, localGateway, null),
                                get(BookmarksGateway::class, remoteGateway, null)
                            )
                        },
                        Kind.Factory,
                        emptyList(),
                        module.makeOptions(false)
                    )
                )
            }
        }
    }

    /**
     * Koin's module DSL passes the new module to defineModule, which fills it with the definitions
     * above.
     */
    val module = module { ModuleDefinitions.defineModule(this) }
}
