/*
 * Names the flags related to the rate-us popup: its trigger, forced display and popup type.
 */
package ru.torbevik.e0.l0.a.popup

enum class RateUsFlag {
    RATE_POPUP_TRIGGER,

    FORCE_SHOW_RATE_US_POPUP_ENABLED,

    /**
     * Popup type
     */
    RATE_US_TYPE
}
