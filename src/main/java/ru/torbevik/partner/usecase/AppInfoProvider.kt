/*
 * Contract for reading the app's name, version name and version code.
 */
package ru.torbevik.partner.usecase

interface AppInfoProvider {
    fun getAppInfo(): AppInfo

    data class AppInfo(val name: String, val versionName: String, val versionCode: Int)
}
