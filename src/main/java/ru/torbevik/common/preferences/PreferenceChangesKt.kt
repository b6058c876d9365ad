package ru.torbevik.common.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * Watch for changes of a specific preference (with [key]) saved into [this] [SharedPreferences]
 */
fun SharedPreferences.watchPreferenceChanges(key: String): Flow<Unit> {
	// Emits only when the changed key equals key; the key value itself is dropped, so collectors
	// just get a signal.
	return watchAnyPreferenceWasChanged()
		.filter { it == key }
		.map { Unit }
}
