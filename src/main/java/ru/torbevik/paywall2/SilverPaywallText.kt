/*
 * Chooses the string resource id for the standard carousel's first page, using the
 * Estonia-specific text when the current region resolves to Estonia and the general one otherwise.
 */
package ru.torbevik.paywall2

import ru.torbevik.R
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class SilverPaywallText(
        private val getCurrentRegion: RegionResolver
) {

    fun getFirstPageTextResId(): Int {
        return if (getCurrentRegion.resolveRegion() is Estonia) {
            R.string.paywall_carousel_estonia_text_standard_1
        } else {
            R.string.paywall_carousel_text_standard_1
        }
    }
}
