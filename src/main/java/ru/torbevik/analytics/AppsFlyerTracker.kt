/*
 * Forwards events and the user id to AppsFlyer through the injected AppsFlyerLib and drops user
 * properties entirely.
 */
package ru.torbevik.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import ru.torbevik.analytics2.Analytics

class AppsFlyerTracker(
    private val context: Context,
    private val appsFlyerLib: AppsFlyerLib
) : Analytics {

    override fun trackEvent(name: String, params: Map<String, String>) {
        appsFlyerLib.trackEvent(context, name, params)
    }

    override fun setProperties(properties: Map<String, String>) {
        // User properties are not sent to AppsFlyer
    }

    /**
     * The numeric id is sent as its decimal string, such as 42 becoming "42".
     */
    override fun setUserId(userId: Long) {
        appsFlyerLib.setCustomerUserId(userId.toString())
    }
}
