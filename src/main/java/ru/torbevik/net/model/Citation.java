/*
 * A citation model that Gson reads and writes and that is stored locally. Its range runs from
 * startXpath at startOffset to endXpath at endOffset. Equality and the hash use id alone, and
 * toString prints the position fields for logs.
 */
package ru.torbevik.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Цитата: a marked text range of a book (citations/, and inside a user citation). Stored in the
 * citations table, see CitationExt. Read and written by CitationDeserializer/CitationSerializer,
 * which carry the book as its resource uri ("book") and derive bookId from it.
 */
@Keep
public class Citation implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * Resource uri of the book, e.g. "/api/v1/books/123/".
     */
    @SerializedName("book")
    public String bookUri;
    /**
     * Local book id; derived from bookUri when read from the server.
     */
    @SerializedName("book_id")
    public long bookId;
    @SerializedName("part")
    public String part;
    @SerializedName("rating_votes")
    public int ratingVotes;
    @SerializedName("text")
    public String text;
    @SerializedName("resource_uri")
    public String resourceUri;
    @SerializedName("end_xpath")
    public String endXpath;
    /**
     * Each offset pairs with its own xpath; start and end may lie in different elements.
     */
    @SerializedName("end_offset")
    public int endOffset;
    @SerializedName("start_xpath")
    public String startXpath;
    @SerializedName("start_offset")
    public int startOffset;
    /**
     * True when the citation was made by the current user.
     */
    @SerializedName("my_citation")
    public boolean myCitation;

    /**
     * Keeps the ArrayList<Citation> type for Gson, which erasure would otherwise drop.
     */
    public static Type listClass = new TypeToken<ArrayList<Citation>>() {
    }.getType();

    public Citation() {
    }

    @Override
    public boolean equals(Object o) {
        // Only id is compared, so a citation and an edited copy with the same id are equal.
        return o instanceof Citation && ((Citation) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, like Long.hashCode.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // Leaves out the text, the uris and the votes, giving only where the citation sits.
        return "Citation{" +
                "id=" + id +
                ", bookId=" + bookId +
                ", part='" + part + '\'' +
                ", startXpath='" + startXpath + '\'' +
                ", startOffset=" + startOffset +
                ", endXpath='" + endXpath + '\'' +
                ", endOffset=" + endOffset +
                '}';
    }
}
