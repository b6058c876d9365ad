/*
 * Lets any Context call CookieBars.showSadCookie, which gets null whenever the context is not an
 * Activity.
 */
package ru.torbevik.image

import android.app.Activity
import android.content.Context

/**
 * Shows the sad cookie on this context's activity; a context that is not an activity shows
 * nothing, as CookieBars does for a missing activity.
 */
fun Context.showSadCookie(message: String) {
    CookieBars.showSadCookie(this as? Activity, message)
}
