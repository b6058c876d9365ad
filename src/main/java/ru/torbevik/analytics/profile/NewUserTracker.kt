/*
 * Logs a parameterless Firebase event when the current profile joined within the last day. It
 * returns silently when there is no profile or no join date.
 */
package ru.torbevik.analytics.profile

import android.content.res.Resources
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.torbevik.R
import ru.torbevik.feature.profile.interactor.GetProfile

class NewUserTracker(
        private val resources: Resources,
        private val firebaseAnalytics: FirebaseAnalytics,
        private val getProfile: GetProfile
) {
    fun trackNewUser() {
        val profile = getProfile() ?: return
        val dateJoined = profile.dateJoined ?: return
        // The user counts as new when at most 86,400,000 ms (one day) have passed since joining. A
        // join date in the future gives a negative difference and also passes.
        if (Date().time - dateJoined.time <= TimeUnit.DAYS.toMillis(1L)) {
            firebaseAnalytics.logEvent(resources.getString(R.string.event_name_new_user), null)
        }
    }
}
