/*
 * A mutable theme record whose fields Gson maps to JSON keys through SerializedName, so renaming a
 * property leaves its stored key unchanged.
 */
package ru.torbevik.feature.reader.epub.legacy.themes

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the members that Gson reads by reflection.
 */
@Keep
public class Theme {
    @SerializedName("id")
    public var id: Long = 0

    @SerializedName("name")
    public var name: String = ""

    @SerializedName("backgroundColor")
    public var backgroundColor: Int = 0

    @SerializedName("textColor")
    public var textColor: Int = 0

    @SerializedName("linkColor")
    public var linkColor: Int = 0

    @SerializedName("selectionBgColor")
    public var selectionBgColor: Int = 0

    @SerializedName("selectionTextColor")
    public var selectionTextColor: Int = 0

    @SerializedName("darkChrome")
    public var darkChrome: Boolean = false

    @SerializedName("builtin")
    public var builtin: Boolean = false

    /**
     * Anything that prints a theme shows only its name.
     */
    override fun toString(): String {
        return name
    }
}
