/*
 * Reports whether the one-click user-books action is on, read from feature config with true as
 * default.
 */
package ru.torbevik.features.userbooks.domain.interactor

import ru.torbevik.feature.config.domain.readers.FeatureEnabledCheck

class OneClickActionToggle(
    private val isFeatureEnabled: FeatureEnabledCheck,
) {

    fun isEnabled(): Boolean {
        return isFeatureEnabled.isEnabled("user_books_one_click_action", defaultValue = true)
    }

}
