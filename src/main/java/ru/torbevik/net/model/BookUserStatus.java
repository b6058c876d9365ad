/*
 * Holds one reading-list membership for a book as a READINGLIST_ value.
 */
package ru.torbevik.net.model;

import java.io.Serializable;

public class BookUserStatus implements Serializable {
    public static final String KEY_READING_LIST = "readinglist";
    /**
     * Stays null after the no-arg constructor; Book.inList skips such entries.
     */
    public Integer readinglist;

    @Override
    public String toString() {
        return "BookUserStatus{" +
                "readinglist=" + readinglist +
                '}';
    }

    public BookUserStatus() {
    }

    public BookUserStatus(@Book.ReadingList int readingList) {
        this.readinglist = readingList;
    }
}
