/*
 * Adapts FlexibleRatingBar rating callbacks to an optional Kotlin function, passing only the new
 * rating and the fromUser flag.
 */
package ru.torbevik.ui.views.book

import ru.torbevik.ui.component.FlexibleRatingBar

internal class RatingChangeListener internal constructor(private val listener: ((Int, Boolean) -> Unit)?) : FlexibleRatingBar.OnRatingChangeListener {

    override fun onRatingChanged(bar: FlexibleRatingBar, oldRating: Int, newRating: Int, fromUser: Boolean) {
        listener?.invoke(newRating, fromUser)
    }
}
