/*
 * Mutable shelf record that Gson maps through snake_case keys and that ShelfExt maps to database
 * rows. Optional fields default to null, and bookCount defaults to 0.
 */
package ru.torbevik.net.model.shelves

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.lang.reflect.Type

data class Shelf(
    var id: Int,
    @SerializedName("resource_uri")
    var resourceUri: String,
    var name: String,
    @SerializedName("created_at")
    var createdAt: String,
    @SerializedName("changed_at")
    var changedAt: String,
    var image: String? = null,
    var description: String? = null,
    @SerializedName("is_public")
    var isPublic: Boolean? = null,
    @SerializedName("book_count")
    var bookCount: Int = 0

) : Serializable {

    companion object {

        /**
         * Reflective Type for ArrayList<Shelf>, needed because a generic list loses its element
         * type at runtime.
         */
        val listClass: Type = object : TypeToken<ArrayList<Shelf>>() {}.type

    }
}
