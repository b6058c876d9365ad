/*
 * Keeps one boolean under a fixed key in the given preferences; until setShown stores a value,
 * isShown returns false.
 */
package synchint

import android.content.SharedPreferences

/**
 * Whether the user has already confirmed the text/audio sync hint.
 */
class SyncHintState(private val prefs: SharedPreferences) {

    fun isShown(): Boolean = prefs.getBoolean(KEY_SHOWN, false)

    fun setShown(shown: Boolean) {
        prefs.edit().putBoolean(KEY_SHOWN, shown).apply()
    }

    private companion object {
        const val KEY_SHOWN = "sync_hint_shown"
    }
}
