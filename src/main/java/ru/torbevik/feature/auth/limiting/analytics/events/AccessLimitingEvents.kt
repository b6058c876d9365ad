/*
 * Returns fixed event name literals. Each function returns the same string on every call, and
 * nothing is computed.
 */
package ru.torbevik.feature.auth.limiting.analytics.events

/**
 * Event names of the access-limiting screen (too many devices attached to the account).
 */
object AccessLimitingEvents {

    fun screenShown(): String = "access_limiting_screen_shown"

    fun manageDevicesClicked(): String = "access_limiting_manage_devices_clicked"

    fun refreshClicked(): String = "access_limiting_refresh_clicked"
}
