/*
 * Picks the privacy policy URL by current region: the Estonian page when the resolver reports
 * Estonia, otherwise the default page.
 */
package ru.torbevik.e0.legal.links

import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class PrivacyPolicyPage(
    private val getCurrentRegion: RegionResolver,
) {

    fun getPrivacyPolicyUrl(): String {
        // The resolver is queried on each call, so a region change applies to the next URL
        // requested.
        return if (getCurrentRegion.resolveRegion() is Estonia) {
            "https://reading-service-intl.example/ee/about/privacy_policy/"
        } else {
            "https://reading-service.example/about/privacy_policy/"
        }
    }

}
