/*
 * Picks the help page URL from the resolved region: Estonia gets a fixed constant and every other
 * region gets a path under the API domain.
 */
package ru.torbevik.feature.settings.domain.interactor

import ru.torbevik.ApiUrls
import ru.torbevik.region.resolve.RegionResolver
import ru.torbevik.region.model.Estonia

class HelpUrlProvider(private val getCurrentRegion: RegionResolver) {

    fun getHelpUrl(): String {
        return if (getCurrentRegion.resolveRegion() is Estonia) {
            FALLBACK_HELP_URL
        } else {
            "${ApiUrls.getDomain()}help/"
        }
    }

    private companion object {

        private const val FALLBACK_HELP_URL = "https://help-center.example/hc/et/"
    }
}
