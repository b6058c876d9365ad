/*
 * Callback with one argument-less refresh notification and no result.
 */
package ru.torbevik.feature.auth.limiting.profile

interface ProfileLinkListener {

    fun refresh()
}
