/*
 * A genre model that holds its niche twice: as the niche_id number and as an optional Genre
 * object. It is compared and hashed by id alone.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Жанр: a genre inside a niche ({@link Genre}), as books, search and links carry it. Read by
 * GenreShortDeserializer, which takes the niche from "niche" (an object or an id) into
 * parentGenre / parentGenreId.
 */
public class GenreShort implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("slug")
    public String slug;
    @SerializedName("resource_uri")
    public String resourceUri;
    @SerializedName("description")
    public String description;
    /**
     * A new GenreShort starts with an empty Counters rather than null.
     */
    @SerializedName("counters")
    public Counters counters = new Counters();
    /**
     * Book count the server gives beside the counters; the lists fall back to it when counters
     * are missing.
     */
    @SerializedName("active_book_count")
    public int activeBookCount;
    /**
     * Id of the niche the genre belongs to.
     */
    @SerializedName("niche_id")
    public long parentGenreId;
    /**
     * The niche itself, when known; not sent back to the server.
     */
    public transient Genre parentGenre;

    public GenreShort() {
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts, so the same genre read from a book and from search is one set entry,
        // whatever its other fields hold.
        return o instanceof GenreShort && ((GenreShort) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
