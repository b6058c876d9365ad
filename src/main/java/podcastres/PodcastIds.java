/*
 * Holds constants for the podcast item, carousel, listened-list and stub layouts. Each field
 * equals the R.layout entry of the same name, so the data-binding mapper's lookups match the
 * inflated layouts, and no instance can be made.
 */
package podcastres;

import ru.torbevik.R;

/**
 * Resource layout ids under the names that DataBinderMapperImpl.java read.
 * The numbers of this build are not known, so each field takes its value from R.
 */
public final class PodcastIds {

    private PodcastIds() {
    }

    public static final int item_carousel_podcast = R.layout.item_carousel_podcast;
    public static final int item_podcast = R.layout.item_podcast;
    public static final int item_similar_podcast = R.layout.item_similar_podcast;
    public static final int listened_podcast_fragment = R.layout.listened_podcast_fragment;
    public static final int view_podcast_carousel = R.layout.view_podcast_carousel;
    public static final int view_podcasts_my_books_stub = R.layout.view_podcasts_my_books_stub;
}
