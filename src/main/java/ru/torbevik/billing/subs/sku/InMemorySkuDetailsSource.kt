/*
 * Reads the SkuDetails list held by SkuDetailsStore; the result is null whenever the store returns
 * null.
 */
package ru.torbevik.billing.subs.sku

import com.android.billingclient.api.SkuDetails
import ru.torbevik.billing.SkuDetailsStore

class InMemorySkuDetailsSource(
        private val inMemoryGooglePlayBillingSkuDetailsGateway: SkuDetailsStore
) {

    fun getSkuDetails(): List<SkuDetails>? = inMemoryGooglePlayBillingSkuDetailsGateway.getSkuDetails()
}
