/*
 * Picks the rent period label for the current region.
 */
package ru.torbevik.rent.ui

import ru.torbevik.R
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

internal class RentPeriodLabel(private val getCurrentRegion: RegionResolver) {

    val labelResId: Int
        get() = when (getCurrentRegion.resolveRegion()) {
            Estonia -> R.string.rent_1_month
            else -> R.string.rent_2_weeks
        }
}
