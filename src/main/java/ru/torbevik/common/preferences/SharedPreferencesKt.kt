package ru.torbevik.common.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Не будет эмита текущего состояния при подписке. Слушатель зарегистрируется после того как будет получен
 * коллектор.
 */
public fun SharedPreferences.watchAnyPreferenceWasChanged(): Flow<String?> {
    // The listener is kept in a variable so that the same instance is unregistered later. Each
    // changed key is offered to the flow.
    return callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            trySend(key)
        }
        registerOnSharedPreferenceChangeListener(listener)

        // Unregisters when collection ends. Without awaitClose the flow would complete right after
        // registering.
        awaitClose {
            unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
