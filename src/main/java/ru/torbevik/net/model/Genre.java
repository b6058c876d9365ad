/*
 * A catalogue niche model that Gson reads from the API and the app maps for storage. It carries
 * its genres and book counts, and is compared and hashed by id alone.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Ниша каталога (catalog/niches/, catalog/genres/{id}/) with its genres. Stored as NicheEntity
 * (see mapper.entity.GenreMapping). Field names keep the server's snake_case where the callers use
 * it (order_recommends, tour_visible).
 */
public class Genre implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("slug")
    public String slug;
    @SerializedName("resource_uri")
    public String resourceUri;
    @SerializedName("picture")
    public String picture;
    @SerializedName("image")
    public String image;
    @SerializedName("badge")
    public String badge;
    @SerializedName("description")
    public String description;
    @SerializedName("order")
    public int order;
    @SerializedName("order_recommends")
    public int order_recommends;
    @SerializedName("tour_visible")
    public boolean tour_visible;
    /**
     * A new Genre starts with an empty Counters rather than null.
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
     * Null when the JSON carries no genres.
     */
    @SerializedName("genres")
    public List<GenreShort> genres;

    public Genre() {
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Genre && ((Genre) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, as Long.hashCode does.
        return (int) (id ^ (id >>> 32));
    }
}
