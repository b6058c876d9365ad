/*
 * Picks the header string resource for the first tour page. It uses the Estonia text when the
 * resolved region is Estonia and the default otherwise, and re-resolves the region on every read.
 */
package ru.torbevik.ui.tour.screen.text

import ru.torbevik.R
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class Tour1HeaderProvider(private val getCurrentRegion: RegionResolver) {
    val headerResId: Int
        get() = if (getCurrentRegion.resolveRegion() is Estonia) {
            R.string.tour_1_header_estonia
        } else {
            R.string.tour_1_header
        }
}
