/*
 * Keeps the latest SKU detail list; each set replaces every entry, and the getter returns the
 * backing list itself.
 */
package ru.torbevik.billing

import com.android.billingclient.api.SkuDetails

class SkuDetailsStore {
    private val skuDetails: MutableList<SkuDetails> = ArrayList()

    fun setSkuDetails(lisOfSku: List<SkuDetails>) {
        skuDetails.clear()
        skuDetails.addAll(lisOfSku)
    }

    fun getSkuDetails(): List<SkuDetails> {
        return skuDetails
    }
}
