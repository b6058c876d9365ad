package ru.torbevik.audio.di.flags

/**
 * Lists feature flags; its one constant names audio file encryption.
 */
enum class FeatureFlag {
    AUDIO_FILES_ENCRYPTION_ENABLED
}
