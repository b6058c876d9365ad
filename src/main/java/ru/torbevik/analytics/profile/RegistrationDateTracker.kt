/*
 * Writes the profile's join date as a user property to every sink in the given AnalyticsBatch,
 * keyed by a string resource and formatted as year-month-day.
 */
package ru.torbevik.analytics.profile

import android.content.res.Resources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.torbevik.R
import ru.torbevik.analytics.tracker.AnalyticsBatch
import ru.torbevik.net.model.profile.Profile

class RegistrationDateTracker(
        private val resources: Resources,
        private val setAnalyticsProperties: AnalyticsBatch
) {
    fun trackRegistrationDate(profile: Profile) {
        val date = profile.dateJoined ?: return
        // Returns without updating when the date is missing. Otherwise this single put keeps
        // getProperties from throwing on an empty map.
        setAnalyticsProperties.updateProperties { put(resources.getString(R.string.event_name_registration_date), formatDate(date)) }
    }

    /**
     * Пример: 2017-01-09
     */
    private fun formatDate(date: Date): String {
        // Locale.ROOT keeps the output independent of the device locale, while the day boundary
        // follows the device's default time zone.
        return SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date)
    }
}
