/*
 * Maps a subscription type id to a title string resource, checking first whether only a single
 * subscription level exists.
 */
package ru.torbevik.ui.profile.subscription

import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

class SubscriptionTitleMapper(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {
    fun titleForSubscriptionType(typeId: Int): Int {
        val onlyOne = isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()
        // With a single level, every id gets the singular title, so an id outside 1–3 returns here
        // instead of throwing.
        if (onlyOne) return R.string.book_sub_view_standard_singular

        return when (typeId) {
            1 -> R.string.book_sub_view_standard
            2, 3 -> R.string.book_sub_view_premium
            else -> throw IllegalArgumentException("Unexpected subscription type id [$typeId].")
        }
    }
}
