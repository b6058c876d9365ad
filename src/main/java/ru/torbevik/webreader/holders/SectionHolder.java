/*
 * Wraps one TocEntry in its own type; getSection returns the instance passed in.
 */
package ru.torbevik.webreader.holders;

import ru.torbevik.webreader.book.TocEntry;

public class SectionHolder {

    private TocEntry section;

    public SectionHolder(TocEntry section) {
        this.section = section;
    }

    public TocEntry getSection() {
        return section;
    }
}
