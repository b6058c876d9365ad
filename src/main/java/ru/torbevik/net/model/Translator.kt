/*
 * Holds a translator parsed by Gson from the keys named in its annotations. Because it is
 * Serializable, Java serialization also needs RegionCounters to be serializable.
 */
package ru.torbevik.net.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Translator(
        @SerializedName("id")
        val id: Long,

        @SerializedName("resource_uri")
        val resourceUri: String,

        @SerializedName("cover_name")
        val coverName: String,

        @SerializedName("counters")
        val counters: RegionCounters
) : Serializable
