/*
 * Turns a screen's error message into a sad cookie bar and leaves the formatting to the other
 * ErrorMessages object, in package ru.torbevik.
 */
package ru.torbevik.presentation

import android.app.Activity
import ru.torbevik.image.CookieBars

/**
 * Shows an error message of a screen to the user as a cookie bar; a server field error (a JSON
 * array of strings) is shown one message a line.
 */
object ErrorMessages {

    @JvmStatic
    fun showError(activity: Activity, message: String?) {
        CookieBars.showSadCookie(activity, ru.torbevik.ErrorMessages.format(message))
    }
}
