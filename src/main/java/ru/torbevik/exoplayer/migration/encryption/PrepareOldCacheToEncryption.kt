/*
 * Walks every cache key once and blocks the calling thread until done. Content whose bytes from 0
 * to its metadata length are all cached is marked not encrypted under its parsed file id. Content
 * with gaps has all of its spans removed. An error on one key is logged, and the loop moves on to
 * the next key.
 */
package ru.torbevik.exoplayer.migration.encryption

import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.ContentMetadata

import kotlinx.coroutines.runBlocking
import timber.log.Timber

import ru.torbevik.data.encryption.switchmaps.SetFileEncryptionStatus
import ru.torbevik.data.model.EncryptionStatus
import ru.torbevik.exoplayer.util.parseFileId

class PrepareOldCacheToEncryption(
    private val cache: Cache,
    private val setFileStatus: SetFileEncryptionStatus
) {

    operator fun invoke() {
        runBlocking {
            for (key in cache.keys) {
                try {
                    // A key whose second-to-last path segment is not a number throws here and is
                    // only logged.
                    val fileId = parseFileId(key)
                    val fileLength = ContentMetadata.getContentLength(cache.getContentMetadata(key))
                    if (cache.isCached(key, 0L, fileLength)) {
                        setFileStatus.setStatus(fileId, EncryptionStatus.NOT_ENCRYPTED)
                    } else {
                        // Cache is broken. Remove it.
                        for (span in cache.getCachedSpans(key)) {
                            cache.removeSpan(span)
                        }
                    }
                } catch (t: Throwable) {
                    Timber.e(Exception(t))
                }
            }
        }
    }
}
