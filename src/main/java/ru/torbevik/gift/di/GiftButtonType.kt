/*
 * Declares an enum whose only constant is GIFT_BUTTON_TYPE.
 */
package ru.torbevik.gift.di

enum class GiftButtonType {
    GIFT_BUTTON_TYPE
}
