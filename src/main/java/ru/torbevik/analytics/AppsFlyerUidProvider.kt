/*
 * Supplies the AppsFlyer device UID as the KeyProvider key, asking the library again on every read
 * instead of caching it.
 */
package ru.torbevik.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import ru.torbevik.analytics2.KeyProvider

class AppsFlyerUidProvider(
    private val appsFlyer: AppsFlyerLib,
    private val context: Context
) : KeyProvider {
    override val key: String get() = appsFlyer.getAppsFlyerUID(context)
}
