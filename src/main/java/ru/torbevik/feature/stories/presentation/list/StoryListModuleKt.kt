package ru.torbevik.feature.stories.presentation.list

import t.a.c.h.Module
import t.a.d.module

/**
 * Registers the listener with override enabled, so building the module again replaces an earlier
 * listener binding.
 */
fun createStoryListModule(listener: StoryClickListener): Module =
    module(override = true) {
        factory<StoryClickListener> { listener }
    }
