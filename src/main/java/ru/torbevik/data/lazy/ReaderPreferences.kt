/*
 * Keeps the reader's display settings in SharedPreferences and exposes each one as a typed setting
 * with its own key, default value and conversion lambdas. Building the object first brings older
 * stored data up to date through migrations, and only then creates the settings. Each setting can
 * be read once with get, written with set, or watched through asFlow, which emits the current
 * value followed by later changes to that key.
 */
package ru.torbevik.data.lazy

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import ru.torbevik.data.migrations.MigrationSelector
import ru.torbevik.data.readerPreferences.obsolete.SharedPreferencesSettingsRepo
import ru.torbevik.reader.settings.api.ReaderSettings
import ru.torbevik.webreader.content.ReadingDirection
import ru.torbevik.webreader.data.Fonts
import ru.torbevik.webreader.data.SettingsConfig
import ru.torbevik.webreader.data.config.Modes
import ru.torbevik.webreader.data.settings.Alignment
import ru.torbevik.webreader.data.settings.Font
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.data.settings.ProgressMode
import ru.torbevik.webreader.data.settings.Size

class ReaderPreferences(

        private val config: SettingsConfig,

        private val prefs: SharedPreferences,

        private val settingsRepo: SharedPreferencesSettingsRepo,

        private val migrations: MigrationSelector,

        private val fonts: Fonts,

        private val modes: Modes,

        private val gson: Gson

) : ReaderSettings {

    init {
        // The init block sits above the property initializers, and Kotlin runs both in source
        // order, so migrations finish before any setting object is created.
        migrate()
    }

    /**
     * Returns 0 only when the legacy repo holds settings and no "version" key exists yet; a fresh
     * install with neither gets 1, so it runs no migrations.
     */
    private fun readSavedVersion(): Int {
        // legacy version support
        return if (settingsRepo.hasSavedSettings() && !prefs.contains("version")) {
            0
        } else {
            prefs.getInt("version", 1)
        }
    }

    // Runs every pending migration and stores the next version index after each one
    private fun migrate() {
        // With a saved version of 0 this runs migration 0 and stores 1; with 1 or higher the range
        // is empty and nothing runs.
        for (i in readSavedVersion() until 1) {
            migrations.getMigration(i).run()
            // commit writes synchronously and reports failure, so a failed write throws before the
            // next migration would run.
            if (!prefs.edit().putInt("version", i+1).commit()) throw Exception("Error while saving new version index in prefs")
        }
    }

    /**
     * Keys are the persisted names, so renaming one makes earlier stored values unreachable and
     * the default is used instead.
     */
    override val pagesLayout: PageLayoutPreference = PageLayoutPreference("pages_layout", ReadingDirection.HORIZONTAL)
    override val font: FontPreference = FontPreference("font", config.getDefaultFont())
    override val textSize: SizePreference = SizePreference("text_size", config.getDefaultFontSize())
    override val lineSpacing: SizePreference = SizePreference("line_spacing", config.getDefaultLinespacingSize())
    override val textAlignment: AlignmentPreference = AlignmentPreference("text_alignment", config.getDefaultAlignment())
    override val isHyphenationEnabled: BooleanPreference = BooleanPreference("hyphenation", true)
    override val isPageTurnAnimation: BooleanPreference = BooleanPreference("page_switch_animation", false)
    override val showTime: BooleanPreference = BooleanPreference("show_time", false)
    override val showInfo: BooleanPreference = BooleanPreference("show_info", true)
    override val twoColumnMode: BooleanPreference = BooleanPreference("two_column", config.hasTwoColumnMode())
    override val brightness: IntPreference = IntPreference("brightness_level", 50)
    override val useSystemBrightness: BooleanPreference = BooleanPreference("brightness_from_system", true)
    override val marginSize: SizePreference = SizePreference("margin", config.getDefaultMarginSize())
    override val progressMode: ProgressModePreference = ProgressModePreference("progress_mode", ProgressMode.PAGES_CHAPTER_END)
    override val volumeKeysNavigation: BooleanPreference = BooleanPreference("switch_pages_with_volume_buttons", config.useVolumeButtons())
    override val autorotateAllowed: BooleanPreference = BooleanPreference("autorotate_allowed", true)
    override val readingMode: ModePreference = ModePreference("mode", modes.getMode(Modes.Type.DAY))

    /**
     * Every subtype supplies only a getter and a setter that convert T to and from a stored
     * primitive or string.
     */
    inner open class Preference<T : Any>(private val key: String,
                                   private val defaultValue: T,
                                   private val getter: SharedPreferences.(String) -> T,
                                   private val setter: SharedPreferences.Editor.(String, T) -> SharedPreferences.Editor) : ReaderSettings.Setting<T> {

        // Holds a strong reference to each registered listener while its stream is subscribed,
        // because SharedPreferences does not keep registered listeners alive by itself.
        private val listeners = mutableSetOf<OnSharedPreferenceChangeListener>()

        private fun readValue(): T {
            // The getter runs only when the key is present, so the fallback values passed inside
            // the getters (false, -1, null) are not reached for a missing key.
            return if (prefs.contains(key)) prefs.getter(key) else defaultValue
        }

        // Builds a fresh subject and listener for each call, so separate asFlow subscribers
        // register separate listeners.
        private fun createChangeStream() = PublishSubject
                .create<T>()
                .let { sub ->
                    val l = OnSharedPreferenceChangeListener { _, changedKey ->
                        if (changedKey == key) sub.onNext(readValue())
                    }
                    // The listener is registered on subscribe and removed on dispose, so a stream
                    // that is never disposed stays registered.
                    sub
                            .doOnSubscribe {
                                listeners.add(l)
                                prefs.registerOnSharedPreferenceChangeListener(l)
                            }
                            .doOnDispose {
                                listeners.remove(l)
                                prefs.unregisterOnSharedPreferenceChangeListener(l)
                            }
                }

        // concat emits the stored value first and then subscribes to changes; distinctUntilChanged
        // drops repeats, so the emissions 50, 50, 60 reach the subscriber as 50, 60.
        override fun asFlow(): Observable<T> {
            return Observable
                    .concat(get().toObservable(), createChangeStream())
                    .distinctUntilChanged()
        }

        override fun get(): Single<T> {
            // The value is read when the Single is subscribed, not when get is called, and each
            // subscription reads it again.
            return Single.fromCallable { readValue() }
        }

        override fun set(value: T): Completable {
            // Nothing is written until the Completable is subscribed; apply updates memory at once
            // and writes to disk in the background.
            return Completable.fromCallable {
                with(prefs.edit()) {
                    setter(this, key, value)
                    apply()
                }
            }
        }
    }

    /**
     * Stored as the enum name; the !! relies on readValue having checked that the key exists, and
     * valueOf throws for a name with no matching constant.
     */
    inner class PageLayoutPreference(key: String, default: ReadingDirection) : Preference<ReadingDirection>(key, default,
            { name -> ReadingDirection.valueOf(getString(name, null)!!) },
            { name, value -> putString(name, value.name) }
    )

    inner class FontPreference(key: String, default: Font) : Preference<Font>(key, default,
            { name -> fonts.getFontByName(getString(name, null)!!) },
            { name, value -> putString(name, value.name) }
    )

    inner class BooleanPreference(key: String, default: Boolean) : Preference<Boolean>(key, default,
            { name -> getBoolean(name, false) },
            { name, value -> putBoolean(name, value) }
    )

    inner class IntPreference(key: String, default: Int) : Preference<Int>(key, default,
            { name -> getInt(name, -1) },
            { name, value -> putInt(name, value) }
    )

    /**
     * Size is stored as a JSON string and parsed back with the same Gson instance.
     */
    inner class SizePreference(key: String, default: Size) : Preference<Size>(key, default,
            { name -> gson.fromJson(getString(name, null), Size::class.java) },
            { name, value -> putString(name, gson.toJson(value)) }
    )

    inner class AlignmentPreference(key: String, default: Alignment) : Preference<Alignment>(key, default,
            { name -> Alignment.valueOf(getString(name, null)!!) },
            { name, value -> putString(name, value.name) }
    )

    inner class ProgressModePreference(key: String, default: ProgressMode) : Preference<ProgressMode>(key, default,
            { name -> ProgressMode.valueOf(getString(name, null)!!) },
            { name, value -> putString(name, value.name) }
    )

    /**
     * Stores the mode's type name rather than the mode itself, so reading rebuilds the mode
     * through modes.getMode.
     */
    inner class ModePreference(key: String, default: Mode) : Preference<Mode>(key, default,
            { name ->
                modes.getMode(Modes.Type.valueOf(getString(name, null)!!))
            },
            { name, value -> putString(name, modes.getType(value).name) }
    )


}
