/*
 * Registers with Koin the in-memory story preview cache and the interactors that read, write,
 * update and clear it, each resolving the cache through get().
 */
package ru.torbevik.stories.di

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.stories.data.StoryPreviewInMemoryCache
import ru.torbevik.story.interactor.GetAllCachedStories
import ru.torbevik.story.interactor.GetStoryPreviewFromCache
import ru.torbevik.story.interactor.StoryCacheClearer
import ru.torbevik.story.interactor.StoryPageCacheWriter
import ru.torbevik.story.interactor.UpdateStoryPreviewInsideMemoryCache

val module: Module = module {

    // Declared as single so every interactor, which factory builds anew on each request, shares
    // one map and one updates flow.
    single { StoryPreviewInMemoryCache() }
    factory { StoryPageCacheWriter(cache = get()) }
    factory { StoryCacheClearer(cache = get()) }
    factory { GetAllCachedStories(cache = get()) }
    factory { GetStoryPreviewFromCache(get()) }
    factory { UpdateStoryPreviewInsideMemoryCache(cache = get()) }
}
