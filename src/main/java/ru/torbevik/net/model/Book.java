/*
 * Represents a book entry in the user's library: a local row id, a server id, the book's details
 * and its reading-list statuses. status holds one of the STATUS_ constants, and each
 * BookUserStatus holds one of the READINGLIST_ values. inList and isInLibrary read those statuses,
 * while setSingleReadingListStatus replaces them. Identity follows the server id once the book has
 * one, and several checks delegate to bookInfo, answering false or "unknown" when it is null.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Book implements Serializable {
    public static final int STATUS_OK = 0;
    public static final int STATUS_UPDATED = 1;
    public static final int STATUS_ADDED = 2;
    public static final int STATUS_DELETED = 3;
    public static final int READINGLIST_ALL = -1;
    public static final int READINGLIST_WANT = 1;
    public static final int READINGLIST_READING = 2;
    public static final int READINGLIST_READING_DONE = 3;

    /**
     * The local id is read from the "_id" key and the server id from "id", so the two do not
     * collide when parsing.
     */
    @SerializedName("_id")
    public long id;
    @SerializedName("id")
    public long serverId;
    public String resourceUri;
    public String createdAt;
    public String changedAt;
    public String user;
    @SerializedName("book_info_id")
    public long bookInfoId;
    @SerializedName("book")
    public BookInfo bookInfo;
    @SerializedName("bookuserstatuses")
    public List<BookUserStatus> bookUserStatuses = new ArrayList<>();
    public int status = STATUS_OK;

    public boolean isRentOnly() {
        if (bookInfo != null) {
            return bookInfo.isRentOnly();
        }
        return  false;
    }

    /**
     * Marks int parameters that take READINGLIST_ values; with SOURCE retention it is not kept in
     * compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadingList {}

    @Override
    public boolean equals(Object o) {
        // Equality by server id; unsynced books with serverId 0 are equal only to themselves.
        if (o instanceof Book && this.serverId != 0) return ((Book) o).serverId == this.serverId;
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Unsynced books hash by identity, consistent with equals comparing them by reference.
        if (serverId == 0) return System.identityHashCode(this);
        // Folds the 64-bit id into an int; server ids below 2^31 hash to themselves.
        return (int) (serverId ^ (serverId >>> 32));
    }

    public String getInfoUri() {
        return "/api/v1/books/" + this.bookInfoId + "/";
    }

    @Override
    public String toString() {
        return "Book{" +
                "id=" + id +
                ", serverId=" + serverId +
                ", resourceUri='" + resourceUri + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", changedAt='" + changedAt + '\'' +
                ", user='" + user + '\'' +
                ", bookInfoId=" + bookInfoId +
                ", bookInfo=" + bookInfo +
                ", bookUserStatuses=" + bookUserStatuses +
                ", status=" + status +
                '}';
    }

    public String info() {
        return "BookData{_id=" + id + ",infoId=" + bookInfoId + ",serverId=" + serverId + "}";
    }

    /**
     * Resets the local and per-user fields but keeps serverId, bookInfoId, bookInfo and status;
     * with statuses set to null, isInLibrary and inList then return false.
     */
    public void clearData() {
        id = 0;
        resourceUri = null;
        createdAt = null;
        changedAt = null;
        user = null;
        bookUserStatuses = null;
    }

    public void setSingleReadingListStatus(@ReadingList int readingListName) {
        if (readingListName == READINGLIST_WANT ||
                readingListName == READINGLIST_READING ||
                readingListName == READINGLIST_READING_DONE) {

            // Replaces any previous statuses with a single one; values outside 1 to 3, such as
            // READINGLIST_ALL, leave the list unchanged.
            bookUserStatuses = new ArrayList<>();
            bookUserStatuses.add(new BookUserStatus(readingListName));
        }
    }

    //checks whether the book is in the given reading list
    public boolean inList(@ReadingList int readingListName) {
        boolean result = false;

        if (bookUserStatuses != null && bookUserStatuses.size() > 0) {
            for (BookUserStatus status : bookUserStatuses) {
                // Integer.equals receives the autoboxed int, so a stored 2 matches
                // READINGLIST_READING; READINGLIST_ALL matches only if a status holds -1.
                if (status.readinglist != null && status.readinglist.equals(readingListName)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    public boolean isAudioBook() {
        return bookInfo != null && bookInfo.isAudioBook();
    }

    public boolean isInLibrary() {
        return bookUserStatuses != null && bookUserStatuses.size() > 0;
    }

    public boolean isSynced() {
        return bookInfo != null && bookInfo.isBookSynced();
    }

    public boolean isValid() {
        // Needs a server id as well as details that pass BookInfo.isValid.
        return serverId != 0 && bookInfo != null && bookInfo.isValid();
    }

    public String getSubscriptionString() {
        final String result;
        if (bookInfo == null) {
            result = "unknown";
        } else {
            result = bookInfo.getSubscriptionString();
        }
        return result;
    }
}
