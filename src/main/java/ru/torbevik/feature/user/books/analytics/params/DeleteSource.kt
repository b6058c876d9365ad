package ru.torbevik.feature.user.books.analytics.params

/**
 * Источник удаления книги из профиля для аналитики.
 */
enum class DeleteSource(val value: String) {
    /**
     * Only the value strings are sent to analytics, so keep them stable.
     */
    BOOK_CARD("book_card_delete"),
    LIST("list_delete"),
}
