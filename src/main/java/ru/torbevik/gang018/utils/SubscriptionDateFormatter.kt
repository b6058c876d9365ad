package ru.torbevik.gang018.utils

import android.content.Context
import ru.torbevik.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Returns the "subscribed till" text for a date that has not passed yet,
 * and the "elapsed" text for a past or missing date.
 */
fun formatSubscriptionDate(context: Context, subscriptionEnd: Date?, dateFormat: String): String {
    // Taken once, so the whole comparison uses a single instant.
    val now = Date()
    return context.getString(
        if (subscriptionEnd == null || subscriptionEnd.before(now)) {
            R.string.fragment_settings_subs_elapsed
        } else {
            R.string.fragment_settings_subs_till
        },
        SimpleDateFormat(dateFormat, DateUtils2.DEFAULT_LOCALE).format(subscriptionEnd)
    )
}
