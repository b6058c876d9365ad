/*
 * Builds the Koin module list for the stories feature: one module that binds interactors, the
 * preview gateway and the view models, combined through dependsOnList with the preview and config
 * domain modules. Each get() is resolved by Koin when the object is created, so a binding for
 * every parameter type must be loaded.
 */
package ru.torbevik.stories.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.torbevik.config.di.configDomainModule
import ru.torbevik.stories.di.module as storyPreviewModule
import ru.torbevik.stories.data.StoriesPreviewRemoteGatewayImpl
import ru.torbevik.stories.data.StoriesPreviewRemoteGatewayCacheProxy
import ru.torbevik.story.gateway.StoryPreviewRemoteGateway
import ru.torbevik.story.interactor.GetAllStoryPreviews
import ru.torbevik.story.interactor.GetStory
import ru.torbevik.story.interactor.GetStoryPreviewListSize
import ru.torbevik.story.interactor.GetStoryPreviewsFlow
import ru.torbevik.story.interactor.IsStoriesEnabled
import ru.torbevik.story.interactor.MarkStoryAsSeen
import ru.torbevik.navigation.NavigationViewModel
import ru.torbevik.feature.stories.presentation.one.StoryViewModel
import ru.torbevik.feature.stories.presentation.slider.StorySliderViewModel
import ru.torbevik.feature.stories.presentation.list.StoriesViewModel
import ru.torbevik.feature.stories.presentation.list.StoryClickListener
import ru.torbevik.feature.stories.presentation.list.StoryPreviewAdapter
import ru.torbevik.modules.dependsOnList

val storiesModules: List<Module> = dependsOnList(
    module {
        // factory creates a new instance on every request, so consumers of these interactors share
        // no state.
        factory { IsStoriesEnabled(get(), get()) }

        factory { StoriesPreviewRemoteGatewayImpl(get()) }
        // Requests for StoryPreviewRemoteGateway return the cache proxy, which wraps the plain
        // implementation fetched by its concrete type.
        factory<StoryPreviewRemoteGateway> { StoriesPreviewRemoteGatewayCacheProxy(get<StoriesPreviewRemoteGatewayImpl>(), get(), get()) }
        factory { GetStoryPreviewListSize(get()) }
        factory { GetAllStoryPreviews(get(), get()) }

        factory { StoriesViewModel(get(), get(), get(), get()) }

        factory { GetStory(get()) }
        factory { MarkStoryAsSeen(get(), get(), get()) }
        // Parameters: the story id and the navigation view model shared with the slider
        viewModel { (storyId: Long, navigationViewModel: NavigationViewModel) ->
            StoryViewModel(storyId, get(), get(), navigationViewModel, get())
        }

        // inject yields a lazy value, so the StoryClickListener is resolved only when the adapter
        // first uses it.
        factory { StoryPreviewAdapter(inject<StoryClickListener>()) }

        factory { GetStoryPreviewsFlow(get()) }

        // The story and slider view models receive their NavigationViewModel as a runtime
        // parameter rather than through get().
        viewModel { NavigationViewModel() }
        // Parameters are matched by position, so callers must pass the story id first and the
        // NavigationViewModel second.
        viewModel { (storyId: Long, navigationViewModel: NavigationViewModel) ->
            StorySliderViewModel(storyId, navigationViewModel, get())
        }
    },
    storyPreviewModule + configDomainModule
)
