package ru.torbevik.reader.settings.api

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import ru.torbevik.webreader.content.ReadingDirection
import ru.torbevik.webreader.data.settings.Alignment
import ru.torbevik.webreader.data.settings.Font
import ru.torbevik.webreader.data.settings.Mode
import ru.torbevik.webreader.data.settings.ProgressMode
import ru.torbevik.webreader.data.settings.Size

/**
 * Reader display and behaviour options. Each one is exposed as a separate Setting, so a screen can
 * read, write or observe a single option without touching the others.
 */
interface ReaderSettings {

    /**
     * @see Font
     */
    val font: Setting<Font>

    /**
     * @see Alignment
     */
    val textAlignment: Setting<Alignment>

    /**
     * @see Mode
     */
    val readingMode: Setting<Mode>

    /**
     * @see Size
     */
    val textSize: Setting<Size>

    /**
     * @see Size
     */
    val lineSpacing: Setting<Size>

    /**
     * @see Size
     */
    val marginSize: Setting<Size>

    /**
     * When set, the screen follows the system brightness instead of [brightness].
     */
    val useSystemBrightness: Setting<Boolean>

    /**
     * @see ProgressMode
     */
    val progressMode: Setting<ProgressMode>

    val showInfo: Setting<Boolean>

    val showTime: Setting<Boolean>

    val volumeKeysNavigation: Setting<Boolean>

    val isHyphenationEnabled: Setting<Boolean>

    /**
     * @see ReadingDirection
     */
    val pagesLayout: Setting<ReadingDirection>

    val autorotateAllowed: Setting<Boolean>

    val brightness: Setting<Int>

    val isPageTurnAnimation: Setting<Boolean>

    val twoColumnMode: Setting<Boolean>

    /**
     * A single stored option. get reads the current value, set writes a new one, and asFlow emits
     * the value whenever it changes.
     */
    interface Setting<T : Any> {

        fun get(): Single<T>

        /**
         * Установка значения настройки.
         */
        fun set(item: T): Completable

        /**
         * Следи за изменениями настроек.
         */
        fun asFlow(): Observable<T>
    }
}
