package ru.torbevik.gift.di

/**
 * Gift kinds the user can have; a text gift always comes with a picture.
 */
enum class GiftType {
    /**
     * Подарков нет
     */
    NO_GIFT,

    /**
     * Есть подарок-картинка
     */
    GIFT_PIC,

    /**
     * Есть подарок-текст и подарок-картинка
     */
    GIFT_TEXT_AND_PIC
}
