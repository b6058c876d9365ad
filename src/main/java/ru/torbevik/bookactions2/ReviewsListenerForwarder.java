/*
 * Implements BookReviewsView.BookReviewsListener and holds the BookcardFragment it was built for
 * in a public final field.
 */
package ru.torbevik.bookactions2;

import ru.torbevik.ui.views.book.BookReviewsView;

public final class ReviewsListenerForwarder implements BookReviewsView.BookReviewsListener {

    public final BookcardFragment owner;

    public ReviewsListenerForwarder(final BookcardFragment owner) {
        this.owner = owner;
    }

}
