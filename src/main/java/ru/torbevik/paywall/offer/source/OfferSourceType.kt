/*
 * Places in the reader that can open the post-preview offer.
 */
package ru.torbevik.paywall.offer.source

enum class OfferSourceType {

    READER_BUTTON_CLICK,

    FINISH_PREVIEW_TEXT_BOOK
}
