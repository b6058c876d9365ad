/*
 * Reads the audio-file encryption feature flag from the application config as a boolean.
 */
package ru.torbevik.data.encryption.switchmaps

import java.util.Locale

import ru.torbevik.audio.di.flags.FeatureFlag
import ru.torbevik.feature.config.domain.readers.BooleanConfigReader

class IsAudioFilesEncryptionEnabled(private val getApplicationConfigBoolean: BooleanConfigReader) {

    /**
     * The config key is the flag's enum name, lowercased with the default locale, and true is
     * passed as the fallback argument.
     */
    fun isEnabled(): Boolean = getApplicationConfigBoolean.readBoolean(FeatureFlag.AUDIO_FILES_ENCRYPTION_ENABLED.name.lowercase(Locale.getDefault()), true)
}
