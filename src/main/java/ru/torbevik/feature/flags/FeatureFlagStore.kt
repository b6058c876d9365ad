/*
 * Stores one feature's switch under the fixed key "enabled", so two stores that share one
 * preferences file overwrite each other's value.
 */
package ru.torbevik.feature.flags

import android.content.SharedPreferences

/**
 * Keeps a feature's on/off state in preferences.
 */
class FeatureFlagStore(
    private val preferences: SharedPreferences
) {

    fun setEnabled(enabled: Boolean) {
        // apply() changes the in-memory value at once and writes it to disk in the background.
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply()
    }

    private companion object {
        const val KEY_ENABLED = "enabled"
    }
}
