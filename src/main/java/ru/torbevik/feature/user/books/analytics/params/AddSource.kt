package ru.torbevik.feature.user.books.analytics.params

/**
 * Источник добавления книги в профиль для аналитики.
 */
enum class AddSource(val value: String) {
    /**
     * Enum names may be renamed, but the value strings are what analytics receives.
     */
    BOOK_CARD_PLUS("book_card_add"),
    BOOK_CARD_READING("book_card_start"),
    LIST_ADD("list_add"),
}
