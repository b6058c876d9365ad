/*
 * Reads local files through AES decryption using the key from the same provider as the encrypted
 * cache sink, fetching the key again for every created source.
 */
package ru.torbevik.exoplayer.filesource

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.crypto.AesCipherDataSource
import ru.torbevik.exoplayer.crypto.AudioKeyProvider

class FileDataSourceFactory(
    private val getEncryptionKey: AudioKeyProvider
) : DataSource.Factory {

    override fun createDataSource(): DataSource {
        return AesCipherDataSource(
            getEncryptionKey.getAudioKey(),
            FileDataSource()
        )
    }
}
