package ru.torbevik.dashboard.cache2

/**
 * Holds the review dashboard envelopes, kept apart from the home and search caches.
 */
class ReviewBlockCache : EnvelopeCache()
