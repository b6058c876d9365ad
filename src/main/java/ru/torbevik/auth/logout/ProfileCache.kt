/*
 * Stores whether the app is on its first launch in the default SharedPreferences, through a
 * nullable Boolean delegate that reads a missing key as null.
 */
package ru.torbevik.auth.logout

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class ProfileCache(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private var isFirstLaunch by FirstLaunchDelegate(preferences, "FIRST_LAUNCH", null)

    /**
     * Only a stored false yields false. A missing key (null) and a stored true both read as first
     * launch, so a fresh install counts as first launch until setFirstLaunch(false) is called.
     */
    val firstLaunch: Boolean get() = isFirstLaunch != false

    fun setFirstLaunch(isFirstLaunch: Boolean) {
        this.isFirstLaunch = isFirstLaunch
    }

    private class FirstLaunchDelegate(
        private val preferences: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean?
    ) : ReadWriteProperty<Any, Boolean?> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
            return if (preferences.contains(key)) {
                preferences.getBoolean(key, defaultValue ?: false)
            } else {
                null
            }
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
            preferences.edit { if (value == null) remove(key) else putBoolean(key, value) }
        }
    }
}
