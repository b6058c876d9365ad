package ru.torbevik.billing.purchase

import com.android.billingclient.api.Purchase
import timber.log.Timber

class PurchasePackageResolver {

    /**
     * Returns the purchase's own package name unless it is blank, in which case the fixed app
     * package "ru.torbevik" is used so callers never get an empty name.
     */
    fun resolvePackageName(
        purchase: Purchase
    ) = purchase.packageName
        .ifBlank {
            Timber.d("Purchase [$purchase] has blank package name")
            "ru.torbevik"
        }
}
