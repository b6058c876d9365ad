/*
 * AppsFlyer calls it on install conversion and on app-open attribution; both paths read the same
 * two keys and end in saveLink, while the two failure callbacks only log. Only a non-blank string
 * value is parsed and stored through DeferredLinkRepository.
 */
package ru.torbevik.features.attribution.deeplink

import android.net.Uri
import com.appsflyer.AppsFlyerConversionListener
import ru.torbevik.features.attribution.deeplink.domain.DeferredLinkRepository
import timber.log.Timber

/**
 * Takes the deep link out of AppsFlyer's conversion (install) and attribution (open) data and
 * keeps it as the deferred deep link.
 */
class AppsFlyerConversionHandler(
    private val deferredLinkRepository: DeferredLinkRepository,
) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        // deep_link_value wins over af_dp: with both present, af_dp is ignored; a null map stores
        // nothing.
        conversionData?.let { saveLink(it[KEY_DEEP_LINK_VALUE] ?: it[KEY_DEEP_LINK]) }
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Timber.e(Exception("AppsFlyer conversion data failed: $errorMessage"))
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        attributionData?.let { saveLink(it[KEY_DEEP_LINK_VALUE] ?: it[KEY_DEEP_LINK]) }
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Timber.e(Exception("AppsFlyer attribution failed: $errorMessage"))
    }

    private fun saveLink(link: Any?) {
        // A missing, non-string or blank value returns here, leaving any stored link unchanged.
        val uri = (link as? String)?.takeIf { it.isNotBlank() }?.let(Uri::parse) ?: return
        deferredLinkRepository.save(uri)
    }

    private companion object {
        const val KEY_DEEP_LINK_VALUE = "deep_link_value"
        const val KEY_DEEP_LINK = "af_dp"
    }
}
