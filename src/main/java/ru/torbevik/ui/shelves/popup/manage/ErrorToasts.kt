/*
 * Shows a sad cookie bar for a failure: an IOException gets the connection message, anything else,
 * null included, the bad-gateway one.
 */
package ru.torbevik.ui.shelves.popup.manage

import android.app.Activity
import java.io.IOException
import ru.torbevik.R
import ru.torbevik.image.CookieBars

fun Activity.showErrorMsg(e: Exception?) {
    if (e is IOException) {
        CookieBars.showSadCookie(this, getString(R.string.error_internet_connection_toast))
    } else {
        CookieBars.showSadCookie(this, getString(R.string.network_error_bad_gateway))
    }
}
