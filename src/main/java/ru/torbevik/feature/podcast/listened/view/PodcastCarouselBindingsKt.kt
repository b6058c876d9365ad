/*
 * Binding helper that passes a possibly null podcast list to PodcastCarouselView, under a fixed
 * JVM class name.
 */
@file:JvmName("PodcastCarouselBindingsKt")

package ru.torbevik.feature.podcast.listened.view

import ru.torbevik.feature.podcast.listened.model.Podcast
import ru.torbevik.feature.podcast.presentation.view.carousel.PodcastCarouselView

fun bindItems(view: PodcastCarouselView, podcasts: List<Podcast>?) {
    view.setItems(podcasts)
}
