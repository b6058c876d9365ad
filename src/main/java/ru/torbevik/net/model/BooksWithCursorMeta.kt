/*
 * Pairs a page of books from the JSON objects array with its cursor metadata.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName

data class BooksWithCursorMeta(val meta: CursorMetaData,
                               @SerializedName("objects") val books: List<Book>)
