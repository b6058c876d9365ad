/*
 * Builds a view intent for the app's own package id, first as a market: uri for a store app and
 * then as the store's web page.
 */
package ru.torbevik.feature.rate.us.domain.interactor

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's page in the store, where the user can leave the rating he chose in the dialog.
 */
class RateService {

    /**
     * The store app is asked first; without one the same page opens in the browser.
     */
    fun openStore(context: Context) {
        val packageName = context.packageName
        try {
            // ActivityNotFoundException means no app handles the market: scheme.
            context.startActivity(storeIntent("market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            // If nothing opens the web page either, the exception reaches the caller.
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    private fun storeIntent(uri: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
