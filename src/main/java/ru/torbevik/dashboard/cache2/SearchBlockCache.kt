package ru.torbevik.dashboard.cache2

/**
 * Holds the search dashboard envelopes, kept apart from the home and review caches.
 */
class SearchBlockCache : EnvelopeCache()
