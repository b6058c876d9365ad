package ru.torbevik.feature.stories;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ComponentStoriesViewBindingImpl.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int frameView = R.id.frameView;
    public static final int imageView = R.id.imageView;
    public static final int itemsView = R.id.itemsView;
    public static final int storyPreviewImage = R.id.storyPreviewImage;
    public static final int storyViewPager = R.id.storyViewPager;
}
