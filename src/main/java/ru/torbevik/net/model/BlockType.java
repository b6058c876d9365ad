/*
 * Maps block type strings to constants: Gson reads the @SerializedName names, and from() looks a
 * constant up by its value string.
 */
package ru.torbevik.net.model;

import com.google.gson.annotations.SerializedName;

public enum BlockType {
    NONE(""),
    @SerializedName("banner") BANNER("banner"),
    @SerializedName("banner_list") BANNER_LIST("banner_list"),
    @SerializedName("bookset") BOOKSET("bookset"),
    @SerializedName("bookset_book_list") BOOKSET_BOOK_LIST("bookset_book_list"),
    @SerializedName("book_list") BOOK_LIST("book_list"),
    @SerializedName("bookset_list") BOOKSET_LIST("bookset_list"),
    @SerializedName("series_book_list") SERIES_BOOK_LIST("series_book_list"),
    @SerializedName("reco") RECOMMENDATION("reco"),
    @SerializedName("video") VIDEO("video"),
    TITLE("title"),
    TOP_LINKS_BUTTONS("top_links_buttons"),;

    public String value;

    BlockType(String value) {
        this.value = value;
    }

    public static BlockType from(String value) {
        for (BlockType blockType : BlockType.values()) {
            if (blockType.value.equals(value)) {
                return blockType;
            }
        }
        // Any string that matches no value, including null, falls back to NONE.
        return NONE;
    }
}
