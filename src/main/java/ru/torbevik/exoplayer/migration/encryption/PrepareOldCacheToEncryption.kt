package ru.torbevik.exoplayer.migration.encryption

import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.o_2

import kotlinx.coroutines.runBlocking

import ru.torbevik.data.encryption.switchmaps.SetFileEncryptionStatus
import ru.torbevik.data.model.EncryptionStatus
import ru.torbevik.exoplayer.util.parseFileId

class PrepareOldCacheToEncryption(
    private val cache: Cache,
    private val setFileStatus: SetFileEncryptionStatus
) {

    operator fun invoke() {
        // Blocks the calling thread until every key is processed.
        runBlocking {
            for (key in cache.i()) {
                try {
                    val fileId = parseFileId(key)
                    // Full content length from the key's cached metadata.
                    val fileLength = o_2.a(cache.b(key))
                    // Only keys cached without gaps from zero to that length are marked
                    // unencrypted.
                    if (cache.m(key, 0L, fileLength)) {
                        setFileStatus.setStatus(fileId, EncryptionStatus.NOT_ENCRYPTED)
                    } else {
                        // Cache is broken. Remove it.
                        for (span in cache.o(key)) {
                            cache.d(span)
                        }
                    }
                } catch (t: Throwable) {
                    // Logs and continues, so one bad key does not stop the others.
                    y.a.a.e(Exception(t))
                }
            }
        }
    }
}
