/*
 * Holds one book entry of a shelf as the server sends it, plus two transient fields that Gson and
 * Java serialization both skip: the local sync status and the back reference to the shelf, which
 * has to be set again after parsing or deserializing.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A book on a {@link V1Shelf}. Stored in the book_shelves table, see V1ShelvesBookExt.
 * {@code status} is the local sync state, as for the shelf.
 */
public class V1ShelvesBook implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("changed_at")
    public String changedAt;
    @SerializedName("resource_uri")
    public String resourceUri;
    public transient int status;
    @SerializedName("book")
    public Book book;
    /**
     * The shelf holding the book; set locally, never serialized (the shelf holds this book).
     */
    public transient V1Shelf shelf;

    public V1ShelvesBook() {
    }
}
