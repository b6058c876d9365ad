/*
 * Describes one podcast episode read from JSON. Gson maps keys such as name and default_cover onto
 * the Kotlin properties title and coverUrl. The episode's audio comes as a BookFile, and its
 * position in the podcast is episodeOrder.
 */
package ru.torbevik.net.model.playlist

import com.google.gson.annotations.SerializedName
import ru.torbevik.data.remote.model.response.BookFile
import ru.torbevik.net.model.Author

data class PodcastEpisode(
        @SerializedName("id")
        val id: Long,
        @SerializedName("resource_uri")
        val resourceUri: String,
        @SerializedName("name")
        val title: String,
        @SerializedName("default_cover")
        val coverUrl: String,
        @SerializedName("subscription_id")
        val subscriptionId: Int,
        @SerializedName("main_author")
        val author: Author,
        @SerializedName("audio_file")
        val audioFile: BookFile,
        @SerializedName("episode_order")
        val episodeOrder: Int
)
