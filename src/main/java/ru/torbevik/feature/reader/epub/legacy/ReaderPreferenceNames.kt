/*
 * Extension properties give ReaderPreferences members shorter names; each is a plain getter on the
 * existing property, and changes() turns a preference into an Rx Observable.
 */
package ru.torbevik.feature.reader.epub.legacy

import io.reactivex.Observable
import ru.torbevik.data.lazy.ReaderPreferences

// The reader's preferences under the names of their storage keys ("hyphenation", "margin",
// "mode" ...), which is how this screen refers to them.

val ReaderPreferences.fontSize get() = textSize
val ReaderPreferences.hyphenation get() = isHyphenationEnabled
val ReaderPreferences.margin get() = marginSize
val ReaderPreferences.mode get() = readingMode

/** The stored value, then each change. */
fun <T : Any> ReaderPreferences.Preference<T>.changes(): Observable<T> = asFlow()
