/*
 * A plain mutable holder whose setters check nothing; every field stays null or 0 until it is set.
 */
package ru.torbevik.gang018.utils.books;

/**
 * A book as BooksView shows it: a title, a cover address (or a cover drawable when there is no
 * address) and the size the cover is drawn at.
 */
public class BookItem {
    private String title;
    private String cover;
    /**
     * Zero when unset; setting it leaves cover untouched, so both may hold values at once.
     */
    private int coverResource;
    /**
     * width and height accept any int, zero and negative included.
     */
    private int width;
    private int height;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCoverResource() {
        return coverResource;
    }

    public void setCoverResource(int coverResource) {
        this.coverResource = coverResource;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
