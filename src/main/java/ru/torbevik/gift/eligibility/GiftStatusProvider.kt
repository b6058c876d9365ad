/*
 * Declares the single query that decides which gift type, if any, to offer.
 */
package ru.torbevik.gift.eligibility

import ru.torbevik.gift.di.GiftType

interface GiftStatusProvider {
    fun getGiftStatus(): GiftType
}
