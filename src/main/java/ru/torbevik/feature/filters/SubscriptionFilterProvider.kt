/*
 * Builds subscription filters whose middle entries depend on the subscription-level check. "All"
 * (preselected) and free always come first and rent-only always comes last. Between them sits
 * either one single-subscription entry or a standard entry and a premium entry.
 */
package ru.torbevik.feature.filters

import android.content.res.Resources
import ru.torbevik.R
import ru.torbevik.feature.filters.domain.model.Filter
import ru.torbevik.feature.filters.domain.model.FilterCategory
import ru.torbevik.filters.interactor.FilterItemsProvider
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

internal class SubscriptionFilterProvider(
    private val resources: Resources,
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) : FilterItemsProvider {

    override fun getFilters(): List<Filter> {
        return mutableListOf<Filter>().apply {
            add(Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_all), value = "", isSelected = true))
            add(Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_free), value = "0"))
            // The check runs on every call, so the list matches the current state. Both branches
            // use value "1" for their first paid entry, so only its label differs.
            if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
                add(Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_single_subscription), value = "1"))
            } else {
                add(Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_standard), value = "1"))
                // Premium carries two levels joined by a comma in a single value.
                add(Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_premium), value = "2,3"))
            }
            add(Filter(FilterCategory.SUBSCRIPTION, resources.getString(R.string.filter_subscription_rent_only), value = "4"))
        }
    }
}
