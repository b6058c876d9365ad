/*
 * Holds the podcast view resource ids copied from R; the binding classes put them into their
 * id-to-slot maps so mapBindings can place each view in its slot.
 */
package ru.torbevik.podcast.databinding;

import ru.torbevik.R;

/**
 * Resource view ids under the names that ListenedPodcastFragmentBindingImpl.java and its neighbours read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int appbar_layout = R.id.appbar_layout;
    public static final int collapsingToolbarLayout = R.id.collapsingToolbarLayout;
    public static final int cover = R.id.cover;
    public static final int description = R.id.description;
    public static final int episodes_count = R.id.episodes_count;
    public static final int favoritePodcastRecyclerView = R.id.favoritePodcastRecyclerView;
    public static final int favoritePodcastsTitle = R.id.favoritePodcastsTitle;
    public static final int identity = R.id.identity;
    /**
     * Distinct from identity: the carousel item maps identityType to slot 3, while the list item
     * maps identity to slot 3.
     */
    public static final int identityType = R.id.identityType;
    public static final int imageView = R.id.imageView;
    public static final int lastListenedPodcasts = R.id.lastListenedPodcasts;
    public static final int link = R.id.link;
    public static final int listenedPodcastsRecyclerView = R.id.listenedPodcastsRecyclerView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int statusView = R.id.statusView;
    public static final int swipeRefreshLayout = R.id.swipeRefreshLayout;
    /**
     * Shared by both item bindings, at slot 1 in the carousel item and slot 2 in the list item.
     */
    public static final int title = R.id.title;
    public static final int toolbar = R.id.toolbar;
}
