/*
 * Action with no arguments that can be written as a lambda.
 */
package ru.torbevik.feature.podcast.listened.view

fun interface PodcastCarouselAction {

    fun perform()
}
