/*
 * Registers the given Listener in Koin so StorySliderFragment can resolve it.
 */
package ru.torbevik.feature.stories.presentation.slider

import org.koin.dsl.module

fun sliderModule(
    listener: StorySliderFragment.Listener
) = module(override = true) {
    factory { listener }
}
