/*
 * Declares getters and nullable-parameter setters for three trial flags: available, offer shown
 * and used.
 */
package ru.torbevik.strings2

interface TrialPrefs {
    fun isTrialAvailable(): Boolean

    fun isTrialOfferShown(): Boolean

    fun isTrialUsed(): Boolean

    fun setTrialAvailable(value: Boolean?)

    fun setTrialOfferShown(value: Boolean?)

    fun setTrialUsed(value: Boolean?)
}
