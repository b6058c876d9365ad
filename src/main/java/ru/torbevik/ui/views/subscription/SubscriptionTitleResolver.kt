/*
 * The title is picked from one of two tables, depending on whether only one subscription level is
 * available. The tables differ only for type 1, which gets the singular standard wording in the
 * single-level case. Types 2 and 3 share the premium title. Any id outside 0 to 4 throws
 * `IllegalArgumentException`.
 */
package ru.torbevik.ui.views.subscription

import androidx.annotation.StringRes
import ru.torbevik.R
import ru.torbevik.trial.interactor.SingleSubscriptionCheck

/**
 * Возвращает строковый ресурс с названием подписки по id её типа.
 */
class SubscriptionTitleResolver(
    private val isOnlyOneSubscriptionAvailable: SingleSubscriptionCheck
) {

    @StringRes
    fun getTitleRes(type: Int): Int {
        // The single-level check is asked on every call and not cached, so the result follows its
        // current answer.
        return if (isOnlyOneSubscriptionAvailable.hasSingleSubscriptionLevel()) {
            when (type) {
                0 -> R.string.book_sub_view_free
                1 -> R.string.book_sub_view_standard_singular

                2,
                3 -> R.string.book_sub_view_premium

                4 -> R.string.book_sub_view_rent_only

                else -> throw IllegalArgumentException("Unexpected subscription type id [$type].")
            }
        } else {
            when (type) {
                0 -> R.string.book_sub_view_free
                1 -> R.string.book_sub_view_standard

                2,
                3 -> R.string.book_sub_view_premium

                4 -> R.string.book_sub_view_rent_only

                else -> throw IllegalArgumentException("Unexpected subscription type id [$type].")
            }
        }
    }
}
