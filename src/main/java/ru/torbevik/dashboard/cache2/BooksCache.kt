package ru.torbevik.dashboard.cache2

/**
 * Holds the books dashboard envelopes, kept apart from the audiobook and all books caches.
 */
class BooksCache : EnvelopeCache()
