package ru.torbevik.exoplayer.di

import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.data.encryption.switchmaps.IsFileNeedsEncryption
import ru.torbevik.data.encryption.switchmaps.SetFileEncryptionStatus
import ru.torbevik.data.model.EncryptionStatus
import ru.torbevik.exoplayer.crypto.AudioKeyProvider
import ru.torbevik.exoplayer.datasink.SelectingDataSink
import ru.torbevik.exoplayer.datasink.cache.EncryptedCacheDataSinkFactory
import ru.torbevik.exoplayer.util.parseFileId
import ru.torbevik.modules.dependsOnList

/**
 * Registers named DataSink.Factory definitions in Koin: an encrypted cache sink, a plain cache
 * sink, a selecting sink that picks between them per file, and a writing alias that resolves to
 * the selecting one. Every definition is a factory, so each lookup builds new objects.
 */
val DataSinkModule: List<Module> = dependsOnList(
    module {
        // Зашифрованный
        factory<DataSink.Factory>(named("data.sink.encrypted")) {
            val cache: Cache = get()
            val getEncryptionKey: AudioKeyProvider = get()
            EncryptedCacheDataSinkFactory(cache, getEncryptionKey)
        }

        // не зашифрованный
        factory<DataSink.Factory>(named("data.sink.unencrypted")) {
            val cache: Cache = get()
            // Plain cache sink with the same fragment size as the encrypted one.
            CacheDataSinkFactory(
                cache,
                CacheDataSink.DEFAULT_FRAGMENT_SIZE
            )
        }

        // выбирает куда писать в зависимости от того, нужно ли шифровать файл
        factory<DataSink.Factory>(named("data.sink.selecting")) {
            val isFileNeedsEncryption: IsFileNeedsEncryption = get()
            val setFileEncryptionStatus: SetFileEncryptionStatus = get()

            val encryptedSinkFactory: DataSink.Factory = get(named("data.sink.encrypted"))
            val unencryptedSinkFactory: DataSink.Factory = get(named("data.sink.unencrypted"))

            // On every open the file id is parsed from the DataSpec URI and checked. When
            // encryption is needed, the status is stored as ENCRYPTED and the first sink is
            // returned. Otherwise NOT_ENCRYPTED is stored and the second is returned. The status
            // is written before any data reaches the sink.
            val selector: suspend (DataSink, DataSink, DataSpec) -> DataSink = { first, second, dataSpec ->
                if (isFileNeedsEncryption.needsEncryption(parseFileId(dataSpec.uri.toString()))) {
                    setFileEncryptionStatus.setStatus(parseFileId(dataSpec.uri.toString()), EncryptionStatus.ENCRYPTED)
                    first
                } else {
                    setFileEncryptionStatus.setStatus(parseFileId(dataSpec.uri.toString()), EncryptionStatus.NOT_ENCRYPTED)
                    second
                }
            }
            // Argument order matters: the selector returns its first argument for files that need
            // encryption, so the encrypted factory has to come first.
            SelectingDataSink.Factory(
                encryptedSinkFactory,
                unencryptedSinkFactory,
                selector
            )
        }

        // для записи используется выбирающий
        factory<DataSink.Factory>(named("data.sink.writing")) {
            get(named("data.sink.selecting"))
        }
    },
    listOf(module)
)
