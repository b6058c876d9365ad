/*
 * Implements TrialPrefs as three nullable Boolean flags stored in SharedPreferences through
 * property delegates. Each getter reports false for an absent key, and each setter removes the key
 * when given null.
 */
package ru.torbevik.strings2

import android.content.SharedPreferences
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class HintPreferences : TrialPrefs, KoinComponent {

    // Resolved lazily from Koin, with "hints" passed as the definition parameter.
    private val preferences: SharedPreferences by inject { parametersOf("hints") }

    /**
     * Building the delegates reads preferences, so the lazy Koin lookup runs while HintPreferences
     * is constructed.
     */
    private var isCacheTextBookToReadOfflineHintShown: Boolean? by CacheTextBookHintDelegate(
        preferences = preferences,
        key = "cache_text_book_to_read_offline_hint_shown",
        defaultValue = null
    )

    private var isCacheAudioBookToListenOfflineHintShown: Boolean? by CacheAudioBookHintDelegate(
        preferences = preferences,
        key = "cache_audio_book_to_listen_offline_hint_shown",
        defaultValue = null
    )

    private var isAudioTextBookSyncHintShown: Boolean? by AudioTextBookSyncHintDelegate(
        preferences = preferences,
        key = "audio_text_book_sync_hint_shown_key",
        defaultValue = null
    )

    /**
     * Reads the cache_text_book_to_read_offline_hint_shown key: for example, an unset key returns
     * false, while setTrialAvailable(true) makes it true.
     */
    override fun isTrialAvailable(): Boolean =
        isCacheTextBookToReadOfflineHintShown ?: false

    override fun isTrialOfferShown(): Boolean =
        isCacheAudioBookToListenOfflineHintShown ?: false

    override fun isTrialUsed(): Boolean =
        isAudioTextBookSyncHintShown ?: false

    /**
     * Passing null removes the key, which returns isTrialAvailable to false.
     */
    override fun setTrialAvailable(value: Boolean?) {
        isCacheTextBookToReadOfflineHintShown = value
    }

    override fun setTrialOfferShown(value: Boolean?) {
        isCacheAudioBookToListenOfflineHintShown = value
    }

    override fun setTrialUsed(value: Boolean?) {
        isAudioTextBookSyncHintShown = value
    }
}
