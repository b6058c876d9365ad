/*
 * Fetches subscription SkuDetails from Google Play and saves them. loadSkuDetails checks for
 * Google services, starts a Firebase performance trace, opens a billing connection and queries
 * details for every cached subscription sku. A non-empty result is stored through SkuDetailsSaver
 * before the connection is closed. The trace field links these callbacks: it is set before
 * connecting and stopped when setup fails or the query answers.
 */
package ru.torbevik.billing.subs.sku

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import ru.torbevik.data.GoogleApiAvailabilityChecker
import timber.log.Timber

class SubscriptionSkuDetailsLoader(
    private val billingClientBuilder: BillingClient.Builder,
    private val isGoogleServicesAvailable: GoogleApiAvailabilityChecker,
    private val firebasePerformance: FirebasePerformance,
    private val saveGooglePlayBillingSubscriptionSkuDetails: SkuDetailsSaver,
    private val getAllSubscriptionSkus: CachedProductSkuSource
) {

    /**
     * Holds the running trace between startTrace and stopTrace; while it is null, stopTrace does
     * nothing.
     */
    private var trace: Trace? = null

    /**
     * Built on first use. The purchases listener is empty because this client only queries
     * details.
     */
    private val billingClient: BillingClient by lazy {
        billingClientBuilder
                .setListener { _, _ -> }
                .build()
    }

    private fun clearTrace() {
        trace = null
    }

    private fun startTrace() {
        val trace = firebasePerformance.newTrace("google_play_sku_details_loading")
        trace.start()
        this.trace = trace
    }

    private fun stopTrace() {
        trace?.stop()
        clearTrace()
    }

    fun loadSkuDetails() {
        // Without Google services, no trace is started and no connection is opened.
        if (!isGoogleServicesAvailable.isAvailable()) {
            return
        }

        startTrace()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    // On a setup failure the trace is stopped and the connection is closed without
                    // querying.
                    stopTrace()
                    Timber.d("Billing setup returned error. Reason: ${billingResult.debugMessage}, error code: ${billingResult.responseCode}")
                    billingClient.endConnection()
                } else {
                    val params = SkuDetailsParams.newBuilder()
                            .setType(BillingClient.SkuType.SUBS)
                            .setSkusList(getAllSubscriptionSkus.getSkus())
                            .build()
                    // The trace is stopped before the response code is checked, so it measures
                    // connection plus query whether or not the query succeeded.
                    billingClient.querySkuDetailsAsync(params, { responseInfo, list ->
                        stopTrace()
                        if (responseInfo.responseCode != BillingClient.BillingResponseCode.OK) {
                            // Only a non-empty debug message is logged as an error.
                            responseInfo.debugMessage
                                    .takeIf { it.isNotEmpty() }
                                    ?.let {
                                        Timber.e(Exception(it))
                                    }
                        }
                        // A null or empty list leaves the previously stored details untouched.
                        if (!list.isNullOrEmpty()) {
                            saveGooglePlayBillingSubscriptionSkuDetails.saveSkuDetails(list)
                        }
                        billingClient.endConnection()
                    })
                }
            }

            // A disconnect drops the trace reference without calling stop on it.
            override fun onBillingServiceDisconnected() {
                clearTrace()
                Timber.d("Disconnected from billing service.")
            }
        })
    }
}
