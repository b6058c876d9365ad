/*
 * Produces the body text for the fourth tour page. Estonia gets a fixed text, and other regions
 * get a template filled with localized counts.
 */
package ru.torbevik.ui.tour.screen.text

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class Tour4TextProvider(
    private val resources: Resources,
    private val getCurrentRegion: RegionResolver,
    private val getFormattedBookCounters: LocalizedCounters
) {

    fun formatText(): String {
        return if (getCurrentRegion.resolveRegion() is Estonia) {
            resources.getString(R.string.tour_4_text_estonia)
        } else {
            // Only the total and audio counts fill this template, in that order, so free books do
            // not appear here.
            resources.getString(
                R.string.tour_4_text,
                getFormattedBookCounters.getLocalizedCounters().totalBooks,
                getFormattedBookCounters.getLocalizedCounters().audioBooks
            )
        }
    }
}
