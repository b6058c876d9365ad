/*
 * Rights-holder record filled by Gson from the server's snake_case keys and passed around through
 * Java serialisation.
 */
package ru.torbevik.net.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class RightHolder : Serializable {
    @SerializedName("resource_uri")
    var resourceUri: String? = null

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("slug")
    var slug: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("photo")
    var photo: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("counters")
    var counters: Counters? = null

    /**
     * True only when both resourceUri and name are non-null and non-empty, since TextUtils.isEmpty
     * treats null and "" alike.
     */
    val isValid: Boolean
        get() = !TextUtils.isEmpty(resourceUri) && !TextUtils.isEmpty(name)
}
