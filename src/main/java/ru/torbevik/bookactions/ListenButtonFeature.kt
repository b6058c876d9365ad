/*
 * Reports whether the book card's listen button is on by reading the book_card_listen_button
 * feature flag.
 */
package ru.torbevik.bookactions

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

internal class ListenButtonFeature(
        private val isFeatureEnabled: FeatureEnabledCheck,
) {

    fun isListenButtonEnabled(): Boolean {
        return isFeatureEnabled.isEnabled("book_card_listen_button", true)
    }
}
