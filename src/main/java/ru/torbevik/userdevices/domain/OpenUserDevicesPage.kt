/*
 * Opens the account devices page in a Custom Tab. It builds the page address from the current
 * region's base URL, passes it through the profile link builder, and launches the result.
 */
package ru.torbevik.userdevices.domain

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import ru.torbevik.feature.auth.limiting.profile.ProfileLinkBuilder
import ru.torbevik.service.memory.InMemoryServiceInfoGateway

internal class OpenUserDevicesPage(
    private val getAutoSigningLink: ProfileLinkBuilder,
    private val inMemoryServiceInfoGateway: InMemoryServiceInfoGateway
) {

    fun openDevicesPage(activity: Activity) {
        val customTabsIntent = CustomTabsIntent.Builder().build()

        // path() replaces any path the region's base URL carries, while keeping its scheme and
        // host.
        val baseUrl: String = Uri.parse(inMemoryServiceInfoGateway.get().region.baseUrl)
            .buildUpon()
            .path("/account/devices/")
            .build()
            .toString()
        // The launched Uri comes from the link builder, not directly from baseUrl.
        customTabsIntent.launchUrl(activity, getAutoSigningLink.getProfile(baseUrl))
    }
}
