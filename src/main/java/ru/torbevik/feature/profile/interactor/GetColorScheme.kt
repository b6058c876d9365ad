/*
 * Returns the cached profile's color scheme, or ColorScheme.DEFAULT when no profile is cached.
 */
package ru.torbevik.feature.profile.interactor

import ru.torbevik.net.model.profile.ColorScheme

class GetColorScheme(
    private val getProfile: GetProfile,
) {

    fun getColorScheme(): ColorScheme {
        return getProfile()?.colorScheme ?: ColorScheme.DEFAULT
    }
}
