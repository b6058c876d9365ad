/*
 * Answers synchronously whether the file behind an ExoPlayer DataSpec is marked encrypted, by
 * bridging to the suspend gateway.
 */
package ru.torbevik.data.encryption.switchmaps

import com.google.android.exoplayer2.upstream.DataSpec
import kotlinx.coroutines.runBlocking
import ru.torbevik.data.encryption.EncryptionStatusGateway
import ru.torbevik.data.model.EncryptionStatus
import ru.torbevik.exoplayer.util.parseFileId

internal class IsFileEncrypted(private val gateway: EncryptionStatusGateway) {

    /**
     * runBlocking holds the calling thread until the gateway returns a status.
     */
    fun isEncrypted(dataSpec: DataSpec) = runBlocking {
        // A DataSpec without a key counts as not encrypted.
        val key = dataSpec.key ?: return@runBlocking false
        gateway.getStatus(parseFileId(key)) == EncryptionStatus.ENCRYPTED
    }
}
