package ru.torbevik.dashboard.cache2

/**
 * Holds the home dashboard envelopes, kept apart from the search and review caches.
 */
class HomeBlockCache : EnvelopeCache()
