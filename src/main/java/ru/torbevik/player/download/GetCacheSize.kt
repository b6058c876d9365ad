/*
 * Converts the cache's occupied bytes to megabytes, so 5,242,880 bytes gives 5.0.
 */
package ru.torbevik.player.download

import com.google.android.exoplayer2.upstream.cache.Cache

class GetCacheSize(
        private val cache: Cache
) {

    fun getCacheSizeMb(): Double {
        return cache.cacheSpace.toDouble() / (1024 * 1024)
    }

}
