/*
 * Holds a text bookmark both as Gson exchanges it with the server and as it is kept locally. Gson
 * and Java serialization both skip the transient fields serverId and status, so these come back as
 * 0 and null after either round trip. createNewBookmark starts a local bookmark, and merge folds
 * the server's copy into the local one after a sync. Equality and the hash go by id alone.
 */
package ru.torbevik.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Закладка в тексте книги (bookmarks/). Stored in the bookmarks table, see BookmarkExtKt. As in
 * {@link Annotation}, "id" comes from the server as its id and is the local row id once stored;
 * "serverId" keeps the server's id locally (BookmarkStore.syncBookmarks copies it over).
 */
@Keep
public class Bookmark implements Serializable {

    @SerializedName("id")
    public long id;
    /**
     * 0 means the bookmark has no server copy; getResourceUri relies on that.
     */
    public transient long serverId;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Local sync status: "created", "ok" or "deleted"; not sent to the server.
     */
    public transient String status;
    /**
     * Resource uri of the book, e.g. "/api/v1/books/123/".
     */
    @SerializedName("book")
    public String book;
    @SerializedName("part")
    public String part;
    @SerializedName("title")
    public String title;
    @SerializedName("first_line")
    public String firstLine;
    @SerializedName("xpath")
    public String xpath;
    @SerializedName("offset")
    public long offset;
    /**
     * Private and read through getResourceUri, which falls back to a uri made from serverId.
     */
    @SerializedName("resource_uri")
    private String resourceUri;

    public Bookmark() {
    }

    public long getId() {
        return id;
    }

    /**
     * The server's resource uri; a bookmark read from the database has none stored, so it is made
     * from the server id then (null while the bookmark is not on the server).
     */
    public String getResourceUri() {
        if (resourceUri != null) {
            return resourceUri;
        }
        // e.g. serverId 42 gives "/api/v1/bookmarks/42/".
        return serverId != 0 ? "/api/v1/bookmarks/" + serverId + "/" : null;
    }

    public void setResourceUri(String resourceUri) {
        this.resourceUri = resourceUri;
    }

    /**
     * A new local bookmark at the given position; it has no server id yet.
     */
    public static Bookmark createNewBookmark(long bookId, String part, String title, String xpath,
                                             long offset, String firstLine) {
        Bookmark bookmark = new Bookmark();
        // book holds the book's resource uri from BookInfo, not the number; id and serverId stay 0
        // and status stays null.
        bookmark.book = BookInfo.getResourceUri(bookId);
        bookmark.part = part;
        bookmark.title = title;
        bookmark.xpath = xpath;
        bookmark.offset = offset;
        bookmark.firstLine = firstLine;
        bookmark.createdAt = ru.torbevik.gang018.utils.DateUtils2.currentDateTime();
        return bookmark;
    }

    /**
     * Keeps the local id and status, and takes everything the server knows from remote.
     */
    public Bookmark merge(Bookmark remote) {
        // Builds a new object and changes neither this nor remote; each field prefers remote's
        // value unless that value is null.
        Bookmark merged = new Bookmark();
        merged.id = this.id;
        merged.status = this.status;
        merged.serverId = remote.id;
        merged.createdAt = remote.createdAt != null ? remote.createdAt : this.createdAt;
        merged.book = remote.book != null ? remote.book : this.book;
        merged.part = remote.part != null ? remote.part : this.part;
        merged.title = remote.title != null ? remote.title : this.title;
        merged.firstLine = remote.firstLine != null ? remote.firstLine : this.firstLine;
        merged.xpath = remote.xpath != null ? remote.xpath : this.xpath;
        // offset is a primitive with no null to test, so it follows xpath: remote's offset is used
        // only together with remote's xpath. E.g. when remote's xpath is null, a local offset of
        // 120 is kept.
        merged.offset = remote.xpath != null ? remote.offset : this.offset;
        // Reads the field, not getResourceUri, so a uri made from serverId is never stored.
        merged.resourceUri = remote.resourceUri != null ? remote.resourceUri : this.resourceUri;
        return merged;
    }

    /**
     * The position the reader's script needs to mark the bookmark on the page.
     */
    public ShortBookmark toShortBookmark() {
        return new ShortBookmark(id, part, xpath, offset);
    }

    @Override
    public boolean equals(Object o) {
        // Compares id only, so two unsaved bookmarks, both with id 0, are equal.
        return o instanceof Bookmark && ((Bookmark) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds both halves of the 64-bit id into an int, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Serialized to JSON for the reader page: {"id", "part", "xpath", "offset"}.
     */
    @Keep
    public static class ShortBookmark implements Serializable {
        public final long id;
        public final String part;
        public final String xpath;
        public final long offset;

        public ShortBookmark(long id, String part, String xpath, long offset) {
            this.id = id;
            this.part = part;
            this.xpath = xpath;
            this.offset = offset;
        }
    }
}
