/*
 * Gson and Java-serializable model of a book review; getClone gives a shallow copy through
 * Object.clone.
 */
package ru.torbevik.net.model.reviews;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import ru.torbevik.net.model.BookInfo;

public class Review implements Serializable, Cloneable {

    /**
     * Type token for deserializing a JSON array straight into an ArrayList of Review.
     */
    public static Type listClass = new TypeToken<ArrayList<Review>>() {
    }.getType();
    public String comment;
    public int needSending;
    @SerializedName("_id")
    public long id;
    @SerializedName("id")
    public long serverId;
    public Float bookRating;
    public String submitDate;
    public String resourceUri;
    public int ratingVotes;
    @SerializedName("my_review")
    public Boolean isMyReview;
    @SerializedName("livelib_url")
    public String liveLibUrl;
    @SerializedName("user")
    public User userNew;
    protected BookInfo book;
    /**
     * transient keeps these two fields out of both Java serialization and Gson, so they must be
     * set locally after parsing.
     */
    public transient long bookinfoId;
    public transient String user;

    public BookInfo getBook() {
        return book;
    }

    /**
     * Turns the checked exception into a RuntimeException. Object.clone is shallow, so book and
     * userNew stay shared with the original.
     */
    public Review getClone() {
        try {
            return (Review) clone();
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException("Can't clone review", ex);
        }
    }
}
