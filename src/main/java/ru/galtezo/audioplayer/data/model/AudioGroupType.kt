package ru.galtezo.audioplayer.data.model

/**
 * Audio books or Podcasts.
 */
enum class AudioGroupType {
    /**
     * Code that switches over these values must be updated when a constant is added.
     */
    AUDIOBOOK, PODCAST
}
