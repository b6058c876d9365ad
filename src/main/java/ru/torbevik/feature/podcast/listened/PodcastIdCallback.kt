/*
 * Callback that receives a podcast id and can be written as a lambda.
 */
package ru.torbevik.feature.podcast.listened

fun interface PodcastIdCallback {

    fun accept(podcastId: Long)
}
