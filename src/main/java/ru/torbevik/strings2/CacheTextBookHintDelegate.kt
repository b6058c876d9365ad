/*
 * Delegates a nullable Boolean property to one SharedPreferences key, with setValue and getValue
 * round-tripping null as key removal and absence.
 */
package ru.torbevik.strings2

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class CacheTextBookHintDelegate(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean?
) : ReadWriteProperty<Any, Boolean?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean? {
        // Checking contains first is what lets getValue return null; getBoolean alone would report
        // the fallback instead.
        return if (preferences.contains(key)) {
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
