/*
 * When a book finishes, stores its id as the last-opened audiobook id in CacheManager, the same
 * value PrefsLongProvider reads back.
 */
package ru.torbevik.audio.di.impl

import ru.torbevik.gang018.utils.cache.CacheManager
import ru.galtezo.audioplayer.player.lastfinished.FinishedBookCallback

internal class PrefsPositionWriter : FinishedBookCallback {

    override fun onBookFinished(bookId: Long) {
        CacheManager.getInstance().lastOpenedAudiobookInfoId = bookId
    }
}
