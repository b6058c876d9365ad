package ru.torbevik.dashboard.cache2

/**
 * Holds the audiobook dashboard envelopes, kept apart from the books and all books caches.
 */
class AudiobookCache : EnvelopeCache()
