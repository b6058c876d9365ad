/*
 * True only when isAutoreg is exactly false, not null, and email is non-empty.
 */
package ru.torbevik.profile.di

import ru.torbevik.net.model.profile.Profile

class NeedsEmailChecker {
    fun needsEmail(profile: Profile) =
            profile.isAutoreg == false && !profile.email.isNullOrEmpty()
}
