/*
 * Pairs a book with an int position; both are set at construction and have no setters.
 */
package ru.torbevik.eventbus.userbooks;

import ru.torbevik.net.model.Book;

public class BookPositionEvent {

    private Book book;
    private int position = -1;

    public Book getBook() {
        return book;
    }

    public int getPosition() {
        return position;
    }

    public BookPositionEvent(Book book, int position) {
        this.book = book;
        this.position = position;
    }
}
