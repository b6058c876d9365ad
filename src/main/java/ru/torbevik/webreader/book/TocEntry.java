/*
 * Plain table-of-contents item holding a title, link target and nesting level; it prints as its
 * title.
 */
package ru.torbevik.webreader.book;

public class TocEntry {
    public String title;
    public String href;
    public int level;

    public TocEntry() {
    }

    @Override
    public String toString() {
        return title;
    }
}
