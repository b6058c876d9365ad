/*
 * Describes a promotional banner that points to a book, an author, a bookset or a link, as chosen
 * by bannerType. The TYPE_ constants give the values bannerType takes, and listClass lets Gson
 * parse a list of banners. toContentValues flattens one banner into a database row.
 */
package ru.torbevik.net.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Banner {
    @SerializedName("square_picture")
    public String squarePicture;
    public static Type listClass = new TypeToken<ArrayList<Banner>>() {
    }.getType();

    /**
     * Not written by toContentValues, so it exists only in memory.
     */
    public boolean isFakePagerItem = false;

    public String title;
    public String link;
    public int bannerType;
    public boolean active;
    public String banner;
    public String description;
    public String publishDate;
    public Long id;
    public Author author;
    public BookInfo book;
    public Bookset bookset;
    public String createdAt;

    public static final int TYPE_BOOK = 0;
    public static final int TYPE_AUTHOR = 1;
    public static final int TYPE_BOOKSET = 2;
    public static final int TYPE_LINK = 3;

    public int getBannerType() {
        return bannerType;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", this.id);
        cv.put("banner_type", this.bannerType);
        cv.put("banner_active", this.active);
        cv.put("banner_banner", this.banner);
        cv.put("banner_square_picture", this.squarePicture);
        // Related objects are stored only as ids, and each id column is left out when its object
        // is null.
        if (this.author != null)
            cv.put("banner_author_id", this.author.getId());
        if (this.book != null)
            cv.put("banner_book_id", this.book.id);
        if (this.bookset != null)
            cv.put("banner_bookset_id", this.bookset.id);
        cv.put("banner_created_at", this.createdAt);
        cv.put("banner_description", this.description);
        cv.put("banner_link", this.link);
        cv.put("banner_publish_date", this.publishDate);
        cv.put("banner_title", this.title);

        return cv;
    }

}
