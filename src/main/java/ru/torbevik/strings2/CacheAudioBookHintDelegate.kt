/*
 * Persists a nullable Boolean property in a single SharedPreferences key, reading null whenever
 * the key is absent and its stored value otherwise.
 */
package ru.torbevik.strings2

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CacheAudioBookHintDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean?
) : ReadWriteProperty<Any, Boolean?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
        return if (preferences.contains(key)) {
            // The key is known to exist here, so the defaultValue fallback (false when null)
            // normally goes unused.
            preferences.getBoolean(key, defaultValue ?: false)
        } else {
            null
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean?) {
        preferences.edit {
            if (value == null) {
                remove(key)
            } else {
                putBoolean(key, value)
            }
        }
    }
}
