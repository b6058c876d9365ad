/*
 * Asks Google Play services for the device advertising ID, returning null if the lookup throws
 * anything.
 */
package ru.torbevik.ads.id

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

internal class AdvertisingIdProviderImpl(private val context: Context) : AdvertisingIdProvider {
    override fun getAdvertisingId(): String? {
        return runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }
            .getOrNull()
    }
}
