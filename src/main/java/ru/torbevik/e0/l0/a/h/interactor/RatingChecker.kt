/*
 * Checks that a rating is between 0 and 5 and throws otherwise. A rating of 4 or 5 counts as good,
 * and 0 to 3 does not.
 */
package ru.torbevik.e0.l0.a.h.interactor

class RatingChecker {

    @Throws(IllegalArgumentException::class)
    fun isGoodRating(rate: Int): Boolean {
        if (rate > 5) throw IllegalArgumentException("Rate can't be more then 5")
        if (rate < 0) throw IllegalArgumentException("Rate can't be negative")
        return rate >= 4
    }
}
