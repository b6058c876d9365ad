/*
 * Returns the last-opened audiobook id cached in the CacheManager singleton as a nullable Long.
 */
package ru.torbevik.audio.di.impl

import ru.torbevik.audio.di.api.LongProvider
import ru.torbevik.gang018.utils.cache.CacheManager

internal class PrefsLongProvider : LongProvider {

    override fun get(): Long? =
        CacheManager.getInstance().lastOpenedAudiobookInfoId
}
