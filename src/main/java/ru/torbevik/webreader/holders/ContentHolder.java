/*
 * Wraps one TocEntry in its own type; getContent returns the instance passed in.
 */
package ru.torbevik.webreader.holders;

import ru.torbevik.webreader.book.TocEntry;

public class ContentHolder {
    private TocEntry mToc;

    public ContentHolder(TocEntry content) {
        this.mToc = content;
    }

    public TocEntry getContent() {
        return mToc;
    }
}
