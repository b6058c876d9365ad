/*
 * Builds the subscription trial text. Estonia gets its own fixed string, while any other region
 * gets a template filled with total and audio book counts. The region is resolved on every call.
 */
package ru.torbevik.booklist.usecases

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class TrialInfoFormatter(private val resources: Resources,
                         private val getCurrentRegion: RegionResolver,
                         private val getFormattedBookCounters: LocalizedCounters) {

    fun getSubscriptionTrialInfo(): String {
        return if (getCurrentRegion.resolveRegion() is Estonia) {
            resources.getString(R.string.subscription_info_trial_estonia)
        } else {
            // Counters are fetched only on this branch, so Estonia never queries them.
            val booksCount = getFormattedBookCounters.getLocalizedCounters()
            resources.getString(R.string.subscription_info_audio_trial,
                    booksCount.totalBooks, booksCount.audioBooks)
        }
    }

}
