/*
 * Keeps one string under one key, so each save replaces the earlier link and get parses it back
 * into a Uri.
 */
package ru.torbevik.features.attribution.deeplink

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Stores the link in the app's preferences, so every instance (each one is a new factory
 * instance) and every later start of the app sees the same link until it is deleted.
 */
class DeepLinkStorageImpl : DeepLinkStorage, KoinComponent {

    /**
     * Resolved from Koin on first use, so Koin must be started before the first get, save or
     * delete.
     */
    private val context: Context by inject()

    private val preferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    override fun get(): Uri? = preferences.getString(KEY_LINK, null)?.let(Uri::parse)

    override fun save(uri: Uri) {
        // The edit extension applies by default: memory is updated at once and the disk write
        // happens in the background.
        preferences.edit { putString(KEY_LINK, uri.toString()) }
    }

    override fun delete() {
        preferences.edit { remove(KEY_LINK) }
    }

    private companion object {
        const val PREFERENCES = "deferred_deep_link"
        const val KEY_LINK = "link"
    }
}
