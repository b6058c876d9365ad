/*
 * Implements the flag gateway by asking Google Play services whether they are usable for the given
 * context.
 */
package ru.torbevik.data

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import ru.torbevik.repository.FlagGateway

class GoogleApiAvailabilityGatewayImpl(context: Context) : FlagGateway {
    /**
     * Evaluated once at construction; only SUCCESS counts, so any other status, such as an update
     * being required, reads as unavailable.
     */
    private val available =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override val isEnabled: Boolean
        get() = available
}
