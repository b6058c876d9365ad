/*
 * Maps a subscription type id to a drawable resource: ids 1 and 2 share one icon, 3 has its own,
 * and any other id throws.
 */
package ru.torbevik.ui.profile.subscription

import ru.torbevik.R

class SubscriptionIconMapper {
    fun iconForSubscriptionType(typeId: Int): Int {
        return when (typeId) {
            1, 2 -> R.drawable.ic_profile_subscription
            3 -> R.drawable.ic_profile_subscription_audio
            else -> throw IllegalArgumentException("Unexpected subscription type id [$typeId].")
        }
    }
}
