/*
 * Builds the subscribe button label: it shows the trial length only when a trial exists and its
 * day count is known, and otherwise uses the plain label without a trial.
 */
package ru.torbevik.ui.tour.screen.text

import android.content.res.Resources
import ru.torbevik.R

class SubscribeButtonTextProvider(private val resources: Resources) {

    fun buttonText(hasTrial: Boolean, trialDays: Long?): String {
        return if (hasTrial && trialDays != null) {
            resources.getString(
                R.string.tour_subscribe,
                resources.getQuantityString(R.plurals.payment_days, trialDays.toInt(), trialDays)
            )
        } else {
            resources.getString(R.string.tour_subscribe_without_trial)
        }
    }
}
