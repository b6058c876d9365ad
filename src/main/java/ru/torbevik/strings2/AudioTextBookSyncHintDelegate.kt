/*
 * Stores a nullable Boolean property under one SharedPreferences key: a missing key reads as null,
 * and a present key reads as its stored value.
 */
package ru.torbevik.strings2

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AudioTextBookSyncHintDelegate(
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
        preferences.edit {
            // Null removes the key rather than storing false, so the absent state can still be
            // read back. The edit is applied asynchronously.
            if (value == null) {
                remove(key)
            } else {
                putBoolean(key, value)
            }
        }
    }
}
