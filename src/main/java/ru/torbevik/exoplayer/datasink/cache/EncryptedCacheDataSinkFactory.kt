/*
 * Builds cache sinks that AES-encrypt data before it reaches the cache: each sink is a
 * CacheDataSink with the default fragment size wrapped in an AesCipherDataSink.
 */
package ru.torbevik.exoplayer.datasink.cache

import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSink
import ru.torbevik.exoplayer.crypto.AudioKeyProvider

class EncryptedCacheDataSinkFactory(
    private val cache: Cache,
    private val getEncryptionKey: AudioKeyProvider
) : DataSink.Factory {
    override fun createDataSink(): DataSink {
        val sink = CacheDataSink(cache, CacheDataSink.DEFAULT_FRAGMENT_SIZE)
        // The key is fetched anew for every created sink, and the 8 KiB array is the scratch
        // buffer the cipher sink encrypts into.
        return AesCipherDataSink(
            getEncryptionKey.getAudioKey(),
            sink,
            ByteArray(8 * 1024)
        )
    }

}
