/*
 * Static view helpers: setVisible switches between VISIBLE and GONE. loadCover ignores a null Uri
 * and keeps the current cover; otherwise it passes the view's current size, which is 0 before
 * layout.
 */
package ru.torbevik.ui.bindings;

import android.net.Uri;
import android.view.View;

import ru.torbevik.ui.views.book.BookCoverView;

public class BookCoverBindings {

    public static void setVisible(final View view, boolean isVisible) {
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void loadCover(BookCoverView bookCover, Uri coverUri) {
        if (coverUri == null) {
            return;
        }
        bookCover.setCoverFromUri(coverUri, bookCover.getWidth(), bookCover.getHeight());
    }
}
