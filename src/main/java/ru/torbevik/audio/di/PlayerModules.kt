/*
 * Builds the dependency graph for the audio player. It binds player-library interfaces to
 * implementations backed by the CacheManager singleton and to a server URI resolver. It also
 * declares the player and bookmark view models, which receive their runtime arguments from the
 * screen that asks for them.
 */
package ru.torbevik.audio.di

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel
import ru.torbevik.bookmark.model.AudioAutoBookmarkModel
import ru.torbevik.bookmarks.viewmodel.AudioBookmarksViewModel
import ru.torbevik.player.analytics.BookmarkDeleteTracker
import ru.torbevik.audio.di.api.LongProvider
import ru.torbevik.audio.di.impl.PlaybackCallback
import ru.torbevik.audio.di.impl.PrefsLongProvider
import ru.torbevik.audio.di.impl.PrefsPositionWriter
import ru.torbevik.modules.dependsOnVarargs
import ru.torbevik.uri.ServerUriResolver
import ru.galtezo.audioplayer.di.appModule
import ru.galtezo.audioplayer.domain.interactor.PlaylistUriFactory
import ru.galtezo.audioplayer.player.lastfinished.FinishedBookCallback
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookResetListener
import ru.galtezo.audioplayer.player.module as playerModule

/**
 * The local module is listed first, then playerModule and appModule. Each get() below is resolved
 * by type against the combined graph, and a missing binding fails only when that object is first
 * requested.
 */
val modules = dependsOnVarargs(
    module {
        // factory builds a new instance on every request. These implementations have no fields and
        // keep their data in CacheManager, so sharing one instance is not needed.
        factory<LongProvider> { PrefsLongProvider() }
        factory<FinishedBookCallback> { PrefsPositionWriter() }
        factory<LastFinishedBookResetListener> { PlaybackCallback() }
        // ServerUriResolver receives its single constructor argument by type from the graph.
        factory<PlaylistUriFactory> {
            ServerUriResolver(get())
        }
        // A new tracker is built for each injection, with its one dependency resolved by type.
        factory { BookmarkDeleteTracker(get()) }
        // PlayerFragment passes the book id, the auto-bookmark to start from (or null) and whether
        // to start playing, in this order.
        viewModel { (bookId: Long, bookmark: AudioAutoBookmarkModel?, startAutomatically: Boolean) ->
            PlayerViewModel(
                bookId = bookId,
                context = androidContext(),
                startAutomatically = startAutomatically,
                forceAlignmentBookmark = bookmark,
                profileGateway = get(),
                businessAnalyticsGateway = get(),
                autoBookmarksManager = get(),
                getAudioGroup = get(),
                getStartPlaybackPosition = get(),
                saveBookmark = get(),
                getTextBookFile = get()
            )
        }
        // BookmarksFragment passes the audio group (book) id.
        viewModel { (bookId: Long) -> AudioBookmarksViewModel(bookId, get(), get(), get()) }
    },
    playerModule,
    appModule,
)
