package ru.torbevik.e0.l0.a.h.interactor

/**
 * Check whether we can use rate us feature or not.
 */
interface RateUsAvailability {
    /**
     * Returns true when the rate us feature may be used.
     */
    fun isAvailable(): Boolean
}
