/*
 * Handles a last-finished-book reset by clearing the last-opened audiobook stored in the
 * CacheManager singleton.
 */
package ru.torbevik.audio.di.impl

import ru.torbevik.gang018.utils.cache.CacheManager
import ru.galtezo.audioplayer.player.lastfinished.LastFinishedBookResetListener

internal class PlaybackCallback : LastFinishedBookResetListener {

    override fun reset() {
        CacheManager.getInstance().clearLastOpenedAudiobook()
    }
}
