/*
 * Declares adding a book to the current user's library in two forms, an RxJava Single and a
 * suspend call, both returning the resulting Book.
 */
package ru.torbevik.userbooks.add.gateway

import io.reactivex.Single
import ru.torbevik.net.model.Book
import ru.torbevik.net.model.userbooks.UserBookAddSource

interface UserBookAddGateway {

    /**
     * Добавляет книгу в библиотеку текущего пользователя.
     */
    fun addBookObservable(bookId: String, bookType: Int, source: UserBookAddSource): Single<Book>

    suspend fun addBook(bookId: String, bookType: Int, source: UserBookAddSource): Book

}
