/*
 * Holds a shelf as Gson reads it from the server, with its books, plus a transient sync status
 * that Gson and Java serialization both skip. Equality uses only id, so two copies of one shelf
 * with different names or books count as equal in sets and maps.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user shelf of the v1 API (v1/bookshelf/, bookusershelf/) with its books. Stored in the
 * shelves table, see V1ShelfExt. {@code status} is the local sync state: 1 changed, 2 updated,
 * anything else deleted (see UserShelvesSyncTask).
 */
public class V1Shelf implements Serializable {

    /**
     * Local row id, equal to the server id once synced.
     */
    @SerializedName("id")
    public long id;
    @SerializedName("resource_uri")
    public String resourceUri;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("changed_at")
    public String changedAt;
    @SerializedName("name")
    public String name;
    public transient int status;
    @SerializedName("books")
    public List<V1ShelvesBook> shelvesBooks;

    public V1Shelf() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof V1Shelf && ((V1Shelf) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its halves: id 1 and id 4294967296 both give
        // 1.
        return (int) (id ^ (id >>> 32));
    }
}
