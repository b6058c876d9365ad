/*
 * Registers the textbook encryption feature in Koin, combined through dependsOnList with the
 * config domain module and KoinModules.module. Every definition is a factory, so each lookup
 * builds a new instance. The StreamingAead is built in a chain: its factory resolves the
 * KeysetHandle factory, which first initializes the native library and then decodes an embedded
 * Base64 keyset. Other services, such as the decryptor and content readers, receive their
 * collaborators by type through get().
 */
package ru.torbevik.textbook.encryption

import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.subtle.Base64
import javax.xml.parsers.DocumentBuilderFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.torbevik.feature.auth.oauth.KoinModules
import ru.torbevik.config.di.configDomainModule
import ru.torbevik.modules.dependsOnList

val modules: List<Module> = dependsOnList(
    module {
        factory {
            // External entities are switched off wherever the parser supports these features
            DocumentBuilderFactory.newInstance().apply {
                runCatching { setFeature("http://xml.org/sax/features/external-general-entities", false) }
                runCatching { setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
            }
        }

        factory { EncryptTextBook(get(), get(), get()) }
        factory { GetContentsIdsThatShouldBeEncrypted(get()) }

        factory { TextBookDecryptor(get(), get()) }
        factory { EncryptedContentPathReader(get()) }
        factory { EncryptedContentIdFetcher(get()) }
        factory { EncryptedContentChecker(get()) }
        // inject() passes a Lazy, so that dependency is only resolved when the stream provider
        // first uses it.
        factory { EPubContentStreamProvider(inject(), get(), get()) }
        factory { ManifestItemResolver() }

        factory {
            // Runs on every KeysetHandle resolution, before the keyset bytes are decoded and read.
            get<NativeLibraryInitializer>().initialize()
            val encodedKeyset =
                "ewogICAgInByaW1hcnlLZXlJZCI6IDE3NDMxMjUwNDMsCiAgICAia2V5IjogW3sK\n" +
                    "ICAgICAgICAia2V5RGF0YSI6IHsKICAgICAgICAgICAgInR5cGVVcmwiOiAidHlw\n" +
                    "ZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuQWVzQ3RySG1hY1N0\n" +
                    "cmVhbWluZ0tleSIsCiAgICAgICAgICAgICJrZXlNYXRlcmlhbFR5cGUiOiAiU1lN\n" +
                    "TUVUUklDIiwKICAgICAgICAgICAgInZhbHVlIjogIkVnMElnQ0FRSUJnRElnUUlB\n" +
                    "eEFnR2lBVXdrVlJPelZyOHhPK3JnVFlKMWlENkpxVkVJREJjWk4zMDRwVnRRVTFU\n" +
                    "QT09IgogICAgICAgIH0sCiAgICAgICAgIm91dHB1dFByZWZpeFR5cGUiOiAiUkFX\n" +
                    "IiwKICAgICAgICAia2V5SWQiOiAxNzQzMTI1MDQzLAogICAgICAgICJzdGF0dXMi\n" +
                    "OiAiRU5BQkxFRCIKICAgIH1dCn0="
            val keysetBytes = Base64.decode(encodedKeyset)

            keysetBytes.readKeysetHandle()
        }
        // Resolving this re-runs the KeysetHandle factory, so each StreamingAead comes from a
        // freshly decoded keyset.
        factory { get<KeysetHandle>().getPrimitive(StreamingAead::class.java) }

        factory { NativeLibraryInitializer() }

        factory {
            // Needs a String registered under the qualifier "deviceId"; Koin fails the lookup if
            // no such definition exists.
            val deviceId = get<String>(qualifier = named("deviceId"))
            DeviceKeyProvider(deviceId)
        }

        factory { BookDebugInfo(get(), get(), get()) }
        factory { AddMetaToTextBookFile(get(), get()) }

        factory { EncryptAfterDownloadSetting(get()) }
    },
    listOf(configDomainModule, KoinModules.module)
)
