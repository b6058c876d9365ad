/*
 * Produces the body text for the first tour page. Estonia gets a fixed text, and other regions get
 * a template filled with localized book counts.
 */
package ru.torbevik.ui.tour.screen.text

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.service.counter.LocalizedCounters
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class Tour1TextProvider(
    private val resources: Resources,
    private val getCurrentRegion: RegionResolver,
    private val getFormattedBookCounters: LocalizedCounters
) {

    fun formatText(): String {
        return if (getCurrentRegion.resolveRegion() is Estonia) {
            resources.getString(R.string.tour_1_text_estonia)
        } else {
            // Placeholders are filled in the order total, audio, free. getLocalizedCounters is
            // called separately for each value.
            resources.getString(
                    R.string.tour_1_text,
                    getFormattedBookCounters.getLocalizedCounters().totalBooks,
                    getFormattedBookCounters.getLocalizedCounters().audioBooks,
                    getFormattedBookCounters.getLocalizedCounters().freeBooks)
        }
    }
}
