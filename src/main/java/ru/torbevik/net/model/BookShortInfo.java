/*
 * Holds the short form of a book, with snake_case JSON keys mapped to fields and a Gson type token
 * for parsing a list.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class BookShortInfo implements Serializable {
    public long id;
    public String name;
    @SerializedName("default_cover")
    public String defaultCover;
    @SerializedName("cover_color")
    public String coverColor;

    @SerializedName("authors_names")
    public String authorsNames;
    @SerializedName("available_for_user")
    public int availableForUser;
    @SerializedName("resource_uri")
    public String resourceUri;
    /**
     * Kept as a raw string, as is available, and not turned into a boolean here.
     */
    @SerializedName("is_purchased")
    public String isPurchased;
    @SerializedName("subscription_id")
    public int subscriptionId;
    @SerializedName("read_count")
    public int readCount;
    public String available;

    public static Type listClass = new TypeToken<ArrayList<BookShortInfo>>() {
    }.getType();
}
