/*
 * Exposes a SharedPreferences store as an ApplicationConfig with typed getters and setters. Each
 * getter first checks that the key exists and throws NoValueException if it does not, so the
 * fallback values passed to SharedPreferences are not returned for absent keys.
 */
package ru.torbevik.config.di

import android.content.SharedPreferences
import ru.torbevik.feature.config.domain.ApplicationConfig
import ru.torbevik.feature.config.domain.NoValueException

class SharedPreferencesConfig(private val preferences: SharedPreferences) : ApplicationConfig {

    /**
     * A key stored under another type still passes the existence check.
     */
    override fun getBoolean(key: String): Boolean =
        preferences.checkKeyExists(key).getBoolean(key, false)

    override fun getLong(key: String): Long =
        preferences.checkKeyExists(key).getLong(key, -1L)

    override fun getString(key: String): String =
        preferences.checkKeyExists(key).getString(key, null)!!

    /**
     * apply() updates the in-memory map at once and writes to disk asynchronously.
     */
    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun setString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun setLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    /**
     * Returns the receiver so the check chains straight into the typed read.
     */
    private fun SharedPreferences.checkKeyExists(key: String): SharedPreferences {
        if (!contains(key)) {
            throw NoValueException("Key [$key] not exist in preferences")
        }
        return this
    }
}
