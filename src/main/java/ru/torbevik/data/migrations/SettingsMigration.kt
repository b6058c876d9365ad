/*
 * Copies each reader setting from the obsolete SettingsManager into SharedPreferences under fixed
 * string keys, as an RxJava Action. run() makes fifteen separate writes, each through
 * writePreference, which opens a fresh editor, lets a lambda put one value and commits
 * synchronously. Boolean flags and the brightness level are stored directly. Font, alignment and
 * progress mode are stored by their name, and sizes, spacing and margin as Gson JSON. The mode is
 * stored as the name of the type that Modes reports for it.
 */
package ru.torbevik.data.migrations

import android.content.SharedPreferences
import com.google.gson.Gson
import io.reactivex.functions.Action
import ru.torbevik.data.readerPreferences.obsolete.SettingsManager
import ru.torbevik.webreader.data.config.Modes

class SettingsMigration(
    private val settingsManager: SettingsManager,
    private val gson: Gson,
    private val modes: Modes,
    private val prefs: SharedPreferences
) : Action {

    /**
     * Each key gets its own editor and commit, so a failed commit stops run() at that key. Earlier
     * keys stay written and later keys are never written.
     */
    private fun writePreference(key: String, writer: (SharedPreferences.Editor, String) -> Unit) {
        val editor = prefs.edit()
        writer(editor, key)
        // commit() writes synchronously and returns false if the write fails, and the migration
        // then aborts with that key in the message.
        if (!editor.commit()) {
            throw Exception("Error while migrating " + key)
        }
    }

    override fun run() {
        writePreference("show_time") { editor, key ->
            editor.putBoolean(key, settingsManager.isShowTime)
        }
        writePreference("two_column") { editor, key ->
            editor.putBoolean(key, settingsManager.isTwoColumnMode)
        }
        writePreference("page_switch_animation") { editor, key ->
            editor.putBoolean(key, settingsManager.isFlippingAnimationEnabled)
        }
        writePreference("hyphenation") { editor, key ->
            editor.putBoolean(key, settingsManager.isUseHyphenation)
        }
        writePreference("switch_pages_with_volume_buttons") { editor, key ->
            editor.putBoolean(key, settingsManager.isUseVolumeButtons)
        }
        writePreference("autorotate_allowed") { editor, key ->
            editor.putBoolean(key, settingsManager.isAutorotate)
        }
        writePreference("brightness_from_system") { editor, key ->
            editor.putBoolean(key, settingsManager.isUseSystemBrightness)
        }
        // Brightness is the only integer value; every other non-boolean setting is written as a
        // string.
        writePreference("brightness_level") { editor, key ->
            editor.putInt(key, settingsManager.brightness)
        }
        writePreference("font") { editor, key ->
            editor.putString(key, settingsManager.font.name)
        }
        writePreference("text_alignment") { editor, key ->
            editor.putString(key, settingsManager.alignment.name)
        }
        writePreference("progress_mode") { editor, key ->
            editor.putString(key, settingsManager.progressMode.name)
        }
        // Text size, line spacing and margin become JSON strings, so reading them back needs Gson
        // rather than a numeric getter.
        writePreference("text_size") { editor, key ->
            editor.putString(key, gson.toJson(settingsManager.fontSize))
        }
        writePreference("line_spacing") { editor, key ->
            editor.putString(key, gson.toJson(settingsManager.lineSpacing))
        }
        writePreference("margin") { editor, key ->
            editor.putString(key, gson.toJson(settingsManager.margin))
        }
        // Stores the name of the type that Modes maps the old mode value to, not the raw mode
        // value itself.
        writePreference("mode") { editor, key ->
            editor.putString(key, modes.getType(settingsManager.mode).name)
        }
    }
}
