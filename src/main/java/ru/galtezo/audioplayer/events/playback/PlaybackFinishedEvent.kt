package ru.galtezo.audioplayer.events.playback

/**
 * EventBus event: playback of the book with [bookId] has reached its end.
 */
data class PlaybackFinishedEvent(val bookId: Long)
