/*
 * Builds an overriding Koin module whose factory returns the same given click listener each time.
 */
package ru.torbevik.feature.stories.presentation.list

import org.koin.core.module.Module
import org.koin.dsl.module

fun createStoryListModule(listener: StoryClickListener): Module =
    module(override = true) {
        factory<StoryClickListener> { listener }
    }
