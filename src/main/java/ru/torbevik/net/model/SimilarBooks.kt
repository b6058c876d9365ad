package ru.torbevik.net.model

/**
 * Джейсон сервиса похожих книг:
{
    "source": "...",
    "books": [
        {
            некоторые поля
        }
    ]
}
 */
class SimilarBooks(
        // поле общее для всего списка книг
        val source: String,
        books: List<BookInfo>
) {
    /**
     * Stored as given; no copy is made of the list.
     */
    val books = books
}
