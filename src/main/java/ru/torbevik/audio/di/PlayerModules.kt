package ru.torbevik.audio.di

import org.koin.dsl.module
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
 * The local bindings are bundled with the player and app modules, so the player's interfaces
 * resolve to these implementations.
 */
val modules = dependsOnVarargs(
    module {
        factory<LongProvider> { PrefsLongProvider() }
        factory<FinishedBookCallback> { PrefsPositionWriter() }
        factory<LastFinishedBookResetListener> { PlaybackCallback() }
        // ServerUriResolver takes its single dependency from the graph; it must be bound
        // elsewhere.
        factory<PlaylistUriFactory> {
            ServerUriResolver(get())
        }
    },
    playerModule,
    appModule,
)
