/*
 * Calls the profile function on every check, so the answer follows the latest profile; a null
 * profile means no access.
 */
package ui

import ru.torbevik.net.model.profile.Profile
import ru.torbevik.net.model.profile.hasAnyActiveSubscription

/**
 * Whether the user may switch between the text and the audiobook: only with an active
 * subscription in the user's profile.
 */
class SyncAccess(private val profile: () -> Profile?) {

    fun isGranted(): Boolean = profile()?.hasAnyActiveSubscription() ?: false
}
