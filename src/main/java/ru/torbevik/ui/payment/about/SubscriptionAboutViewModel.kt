/*
 * Supplies the subscription description for FullSubscriptionInfoFragment. At construction it takes
 * the most expensive cached product once, converts it to a trial day count and passes that count
 * to SubscriptionAboutText.
 */
package ru.torbevik.ui.payment.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import ru.torbevik.feature.mobileoperator.pricing.domain.PriceCalculator
import ru.torbevik.ui.payment.usecase.CachedProductFinder

internal class SubscriptionAboutViewModel(
    getSubscriptionAboutText: SubscriptionAboutText,
    getTrialDays: PriceCalculator,
    getPrimaryTrialProduct: CachedProductFinder,
) : ViewModel() {

    private val trialDays: LiveData<Long?> = MutableLiveData(getPrimaryTrialProduct.findMostExpensiveCachedProduct()).map { product ->
        product?.let { getTrialDays.calculatePrice(product = it) }
    }

    /**
     * When no product is cached, the day count falls back to 0, so the text still builds.
     */
    val aboutText: LiveData<String> = trialDays.map { days ->
        getSubscriptionAboutText(
            days = days ?: 0,
        )
    }
}
