/*
 * Gson response for a page of bookmarks: the JSON "objects" array fills bookmarks and "meta" fills
 * MetaData. The getters return these fields, which are null when the keys are absent.
 */
package ru.torbevik.net.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import ru.torbevik.net.model.Bookmark;
import ru.torbevik.net.model.MetaData;

public class BookmarksResponse implements Serializable {

    @SerializedName("objects")
    List<Bookmark> bookmarks;

    @SerializedName("meta")
    MetaData meta;

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public MetaData getMeta() {
        return meta;
    }

}
