package ru.torbevik.feature.reader.epub.legacy

import io.reactivex.Observable
import ru.torbevik.data.lazy.ReaderPreferences

// The reader's preferences under the names of their storage keys ("pages_layout", "show_time",
// "two_column" ...), which is how this screen refers to them.

val ReaderPreferences.pagesLayout get() = contentSource
val ReaderPreferences.fontSize get() = textSize
val ReaderPreferences.hyphenation get() = isHyphenationEnabled
val ReaderPreferences.showTime get() = isProgressVisible
val ReaderPreferences.showInfo get() = isFullscreen
val ReaderPreferences.twoColumnMode get() = isVolumeKeysEnabled
val ReaderPreferences.useSystemBrightness get() = isBoldText
val ReaderPreferences.margin get() = marginSize
val ReaderPreferences.volumeKeysNavigation get() = isNightMode
val ReaderPreferences.autorotateAllowed get() = isKeepScreenOn
val ReaderPreferences.mode get() = readingMode

/** The stored value, then each change. */
fun <T : Any> ReaderPreferences.Preference<T>.changes(): Observable<T> = asFlow()
