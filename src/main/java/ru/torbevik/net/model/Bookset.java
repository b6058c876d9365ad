/*
 * A book collection as Gson reads it from the API. It is compared and hashed by id alone, so
 * copies with the same id count as one in sets and lookups.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.torbevik.net.model.shelves.AuthoredBy;

/**
 * Подборка книг. Read from the API (booksets/) and stored in the booksets table (see BooksetExtKt).
 */
public class Bookset implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("absolute_url")
    public String absoluteUrl;
    @SerializedName("active_book_count")
    public int activeBookCount;
    @SerializedName("date")
    public String date;
    @SerializedName("description")
    public String description;
    @SerializedName("short_description")
    public String shortDescription;
    @SerializedName("name")
    public String name;
    @SerializedName("picture")
    public String picture;
    @SerializedName("preview")
    public String preview;
    @SerializedName("publish_date")
    public String publishDate;
    @SerializedName("resource_uri")
    public String resourceUri;
    @SerializedName("slug")
    public String slug;
    /**
     * Typed as String, unlike isAuthored, so callers compare it as text.
     */
    @SerializedName("is_recommended")
    public String isRecommended;
    @SerializedName("is_authored")
    public boolean isAuthored;
    @SerializedName("authored_by")
    public AuthoredBy authoredBy;
    /**
     * Null when the JSON has no books; Gson leaves absent fields at their defaults.
     */
    @SerializedName("books")
    public List<BookInfo> books;
    @SerializedName("rubrics")
    public List<Rubric> rubrics;

    /**
     * Set only by local code for placeholder pager items; never read from or written to JSON.
     */
    public transient boolean isFakePagerItem;

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<Bookset> element type that erasure
     * would drop, so Gson can parse a JSON array into Booksets.
     */
    public static Type listClass = new TypeToken<ArrayList<Bookset>>() {
    }.getType();

    public Bookset() {
    }

    /**
     * Equality by server id, as for the other server models; hashCode follows it.
     */
    @Override
    public boolean equals(Object o) {
        // Uses instanceof, so a subclass instance with the same id is equal too.
        return o instanceof Bookset && ((Bookset) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds both halves of the 64-bit id into an int, matching Long.hashCode.
        return (int) (id ^ (id >>> 32));
    }
}
