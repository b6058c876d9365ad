/*
 * Contract behind DeferredLinkRepository and the get and delete use cases; DeepLinkStorageImpl
 * keeps the link in preferences.
 */
package ru.torbevik.features.attribution.deeplink

import android.net.Uri

/**
 * Keeps the deferred deep link: a link the app was installed or opened through (AppsFlyer
 * conversion, the install referrer) that the main screen opens once and then deletes.
 */
interface DeepLinkStorage {

    fun get(): Uri?

    fun save(uri: Uri)

    fun delete()
}
