/*
 * Wraps one Bookmark in its own type; the getter returns the instance passed in.
 */
package ru.torbevik.webreader.holders;

import ru.torbevik.net.model.Bookmark;

public class BookmarkHolder {

    private Bookmark bookmark;

    public BookmarkHolder(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }
}
