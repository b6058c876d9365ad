/*
 * Koin module that wires the player's dependencies. GroupSelector is bound to
 * LastFinishedBookDataGatewayImpl, and each other class gets its one constructor argument from
 * whatever the container binds for that type.
 */
package ru.galtezo.audioplayer.player

import org.koin.dsl.module
import ru.torbevik.audio.bookmark.auto.SaveLocalAudioAutoBookmark
import ru.torbevik.audio.bookmark.auto.SendActualLocalAudioAutoBookmark
import ru.galtezo.audioplayer.player.group.GroupSelector
import ru.galtezo.audioplayer.player.domain.gateway.LastFinishedBookDataGatewayImpl
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookObserver
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookReset
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookSaver

val module = module {
    // factory builds a new instance on each request, so no instance is shared between callers.
    factory<GroupSelector> {
        LastFinishedBookDataGatewayImpl()
    }

    // get() resolves by parameter type, and Koin throws at runtime if no definition matches.
    factory { LastFinishedBookObserver(get()) }
    factory { LastFinishedBookSaver(get()) }
    factory { LastFinishedBookReset(get()) }
    factory { PlayerAnalytics(get()) }
    factory { SaveLocalAudioAutoBookmark(get()) }
    factory { SendActualLocalAudioAutoBookmark(get()) }

}
