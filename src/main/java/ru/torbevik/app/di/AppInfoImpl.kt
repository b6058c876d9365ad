/*
 * Supplies a fixed app name, version name and version code through the AppInfoProvider interface.
 */
package ru.torbevik.app.di

import ru.torbevik.partner.usecase.AppInfoProvider
import ru.torbevik.partner.usecase.AppInfoProvider.AppInfo

class AppInfoImpl : AppInfoProvider {
    /**
     * Strips any trailing -DEBUG marker so the reported version name has no build-type suffix.
     */
    private val version = "3.30.1".removeSuffix("-DEBUG")
    override fun getAppInfo(): AppInfo =
        AppInfo(
            name = "MyBookAndroid",
            versionName = version,
            versionCode = 40917
        )
}
