package ru.torbevik.dashboard.cache2

/**
 * Holds the all books dashboard envelopes, kept apart from the books and audiobook caches.
 */
class AllBooksCache : EnvelopeCache()
