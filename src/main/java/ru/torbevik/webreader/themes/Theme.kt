/*
 * Mutable Gson-mapped theme record in which each field is bound to a fixed JSON key, and @Keep
 * stops the code shrinker from removing it. Defaults are zero colors, an empty name and false
 * flags.
 */
package ru.torbevik.webreader.themes

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Theme {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("builtin") var builtin = false
    @SerializedName("name")
    var name = ""

    @SerializedName("backgroundColor")
    var backgroundColor = 0

    @SerializedName("textColor")
    var textColor = 0

    @SerializedName("linkColor")
    var linkColor = 0

    @SerializedName("selectionBgColor")
    var selectionBgColor = 0

    @SerializedName("selectionTextColor")
    var selectionTextColor = 0

    @SerializedName("darkChrome")
    var darkChrome = false

    override fun toString(): String = name
}
