/*
 * Describes a video by its link and derives a video id and preview image address.
 */
package ru.torbevik.net.model

data class Video(val id: Long, val name: String, val link: String) {
    val videoId: String
        get() = link.substringAfter("v=")

    val videoPreviewUrl: String
        get() = String.format("https://img.youtube.com/vi/%s/0.jpg", videoId)
}
