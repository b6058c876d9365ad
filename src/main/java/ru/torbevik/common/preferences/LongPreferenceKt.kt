package ru.torbevik.common.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * По подписке на поток сразу эмитится текущее состояние SharedPreferences. Если записи с ключом key нет, то
 * эмитится null.
 */
public fun SharedPreferences.watchLongPreference(key: String): Flow<Long?> = flow {

    // The -1 default is never returned, because contains is checked first.
    val currentValue = {
        if (contains(key)) this@watchLongPreference.getLong(key, -1) else null
    }

    emit(currentValue())

    // Each change event only triggers a fresh read, so the emitted value always reflects the
    // current stored state.
    emitAll(watchPreferenceChanges(key).map { currentValue() })
}
