/*
 * Writes a SkuDetails list into SkuDetailsStore, the store type that InMemorySkuDetailsSource
 * reads its details from.
 */
package ru.torbevik.billing.subs.sku

import com.android.billingclient.api.SkuDetails
import ru.torbevik.billing.SkuDetailsStore

class SkuDetailsSaver(
        private val inMemoryGooglePlayBillingSkuDetailsGateway: SkuDetailsStore
) {

    fun saveSkuDetails(skuDetails: List<SkuDetails>) {
        inMemoryGooglePlayBillingSkuDetailsGateway.setSkuDetails(skuDetails)
    }
}
