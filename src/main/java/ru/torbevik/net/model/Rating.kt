/*
 * A serializable rating value whose display form rounds the average up to half points.
 */
package ru.torbevik.net.model

import java.io.Serializable
import kotlin.math.ceil
import kotlin.math.roundToInt

data class Rating(
        val votes: Int = 0,
        val scores: Int = 0,
        val rating: Float = 0f
) : Serializable {

    val roundedRating: Float
        get() = rating.roundRatingUpToDotFive()

    /**
     * Rounds to tenths first, then up to a half step: 3.27 gives 33 tenths, so 3.3, then 6.6
     * halves, ceil 7, so 3.5.
     */
    private fun Float.roundRatingUpToDotFive(): Float = (ceil((this / 0.1).roundToInt() / 10f / 0.5) * (0.5)).toFloat()
}
