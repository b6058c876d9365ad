package ru.torbevik.catalog.header

/**
 * Receives taps from the four sections of the counters header.
 */
interface CountersListener {
  fun onAudiobooksClick()
  fun onPodcastsClick()
  fun onFreeBooksClick()
  fun onSyncedBooksClick()
}
