/*
 * Contract for applying a profile app-wide, or clearing it with null.
 */
package ru.torbevik.feature.profile.interactor

import ru.torbevik.net.model.profile.Profile

interface SetProfile {
    fun apply(profile: Profile?)
}
