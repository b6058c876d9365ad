/*
 * Builds a user agent string from the app's name, version name and version code and the device
 * model, and computes it only on first request.
 */
package ru.torbevik.app.useragent

import android.os.Build
import ru.torbevik.partner.usecase.AppInfoProvider

class UserAgentProvider(private val getAppInfo: AppInfoProvider ) {

    /**
     * A synchronized lazy, so getAppInfo runs on first read only; for example, name App, version
     * 1.2, code 34 on model Pixel gives App/1.2.34 (Pixel).
     */
    private val userAgent: Lazy<String> = lazy {
        val info = getAppInfo.getAppInfo()
        "${info.name}/${info.versionName}.${info.versionCode} (${Build.MODEL})"
    }

    fun getUserAgent(): String {
        return lazyUserAgent()
    }

    private fun lazyUserAgent(): String {
        return userAgent.value
    }

}
