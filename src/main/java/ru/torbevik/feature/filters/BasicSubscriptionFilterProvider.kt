/*
 * Supplies a fixed list of subscription filters. The "all" entry starts selected, then comes a
 * free entry, then a premium entry whose value joins two access levels with a comma.
 */
package ru.torbevik.feature.filters

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.interactor.FilterItemsProvider
import ru.torbevik.model.AccessLevel

internal class BasicSubscriptionFilterProvider(private val resources: Resources) : FilterItemsProvider {

    override fun getFilters(): List<Filter> {
        return listOf(
            Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_all), value = "", isSelected = true),
            Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_free), AccessLevel.FREE.levelV2),
            Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_premium), AccessLevel.BUSINESS.levelV2 + "," + AccessLevel.AUDIO.levelV2),
        )
    }
}
