/*
 * Holds the five stories layout ids from R. ComponentStoriesViewBinding passes
 * component_stories_view to ViewDataBinding.inflateInternal, so that name must point at the layout
 * its binding was built for.
 */
package ru.torbevik.stories.binding;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that StoryDataBinderMapper.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int component_stories_view = R.layout.component_stories_view;
    public static final int component_story_preview = R.layout.component_story_preview;
    public static final int component_story_preview_loading = R.layout.component_story_preview_loading;
    public static final int component_story_view = R.layout.component_story_view;
    public static final int story_slider = R.layout.story_slider;
}
