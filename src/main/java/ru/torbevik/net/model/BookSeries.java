/*
 * Links one book to a numbered position, with a Gson type token for parsing a list of such links.
 */
package ru.torbevik.net.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BookSeries {
    public int id;
    public BookInfo book;
    public int order;
    public String resourceUri;

    public static Type listClass = new TypeToken<ArrayList<BookSeries>>() {
    }.getType();
}
