/*
 * Registers Koin factories for audio-file encryption: a status gateway that wraps the Room-backed
 * gateway in an in-memory cache, plus the use cases and the migration step that read or write
 * status through it. A device-bound key provider is also registered. Because every binding is a
 * factory, each get() builds new instances, including a new cache wrapper around a new Room
 * gateway.
 */
package ru.torbevik.exoplayer.di

import com.google.android.exoplayer2.upstream.cache.Cache
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import ru.torbevik.data.database.dao.bookmarks.AudioFileEncryptionStatusDao
import ru.torbevik.data.encryption.EncryptionStatusGateway
import ru.torbevik.data.encryption.InMemoryEncryptionStatusCache
import ru.torbevik.data.encryption.RoomEncryptionStatusGateway
import ru.torbevik.data.encryption.switchmaps.FileEncryptionConfig
import ru.torbevik.data.encryption.switchmaps.IsAudioFilesEncryptionEnabled
import ru.torbevik.data.encryption.switchmaps.IsFileEncrypted
import ru.torbevik.data.encryption.switchmaps.IsFileNeedsEncryption
import ru.torbevik.data.encryption.switchmaps.SetFileEncryptionStatus
import ru.torbevik.exoplayer.crypto.AudioKeyProvider
import ru.torbevik.exoplayer.migration.encryption.PrepareOldCacheToEncryption
import ru.torbevik.feature.config.domain.readers.BooleanConfigReader

/**
 * As a (Module) -> Unit, it can be passed directly where a module declaration lambda is expected.
 */
internal object ModuleBuilder : (Module) -> Unit {

    override operator fun invoke(module: Module) {
        with(module) {
            // Consumers of EncryptionStatusGateway receive the cache wrapper, never the bare Room
            // gateway; the DAO is not defined here, so another loaded module has to provide it.
            factory<EncryptionStatusGateway> {
                val encryptionStatusDao = get<AudioFileEncryptionStatusDao>()
                val gateway = RoomEncryptionStatusGateway(encryptionStatusDao)
                InMemoryEncryptionStatusCache(gateway)
            }
            factory {
                FileEncryptionConfig(get<EncryptionStatusGateway>())
            }
            factory {
                IsFileEncrypted(get<EncryptionStatusGateway>())
            }
            factory {
                SetFileEncryptionStatus(get<EncryptionStatusGateway>())
            }
            factory {
                // Needs a Cache binding from another module and reuses the SetFileEncryptionStatus
                // factory above.
                PrepareOldCacheToEncryption(
                    cache = get<Cache>(),
                    setFileStatus = get<SetFileEncryptionStatus>()
                )
            }
            factory {
                // Only the String qualified as deviceId matches here; an unqualified String
                // binding would not be used.
                AudioKeyProvider(deviceId = get<String>(named("deviceId")))
            }
            factory {
                IsAudioFilesEncryptionEnabled(get<BooleanConfigReader>())
            }
            factory {
                // Combines the config-based switch with per-file status from the gateway, both
                // resolved from definitions in this module.
                IsFileNeedsEncryption(
                    isAudioFilesEncryptionEnabled = get<IsAudioFilesEncryptionEnabled>(),
                    fileEncryptionStatusGateway = get<EncryptionStatusGateway>(),
                )
            }
        }
    }
}
