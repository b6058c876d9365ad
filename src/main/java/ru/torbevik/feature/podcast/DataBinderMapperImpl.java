/*
 * Resolves the podcast feature's six layouts in both directions: from a layout id and root view to
 * a generated binding, and from a root tag string back to the layout id. layoutIds turns a
 * resource id into a case number for the switch in getDataBinder, while LAYOUT_TAGS maps the same
 * tag strings that the switch checks to resource ids for getLayoutId. The two tables have to list
 * the same layouts and tags to agree. convertBrIdToString names one binding variable besides
 * "_all", and collectDependencies lists six other modules' mappers.
 */
package ru.torbevik.feature.podcast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import podcastres.PodcastIds;

import ru.torbevik.feature.podcast.databinding.ItemSimilarPodcastBindingImpl;
import ru.torbevik.feature.podcast.databinding.ViewPodcastsMyBooksStubBindingImpl;
import ru.torbevik.podcast.binding.ItemCarouselPodcastBindingImpl;
import ru.torbevik.podcast.binding.ListenedPodcastFragmentBindingImpl;
import ru.torbevik.podcast.binding.ItemPodcastBindingImpl;
import ru.torbevik.podcast.binding.ViewPodcastCarouselBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Values 1 to 6 are switch cases. 0 is left for ids this module does not own, since
     * SparseIntArray.get returns 0 for absent keys.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(6);

    static {
        // These lines set the case numbers: item_carousel_podcast is case 1. Renumbering a line
        // means renumbering the matching case in getDataBinder.
        layoutIds.put(PodcastIds.item_carousel_podcast, 1);
        layoutIds.put(PodcastIds.item_podcast, 2);
        layoutIds.put(PodcastIds.item_similar_podcast, 3);
        layoutIds.put(PodcastIds.listened_podcast_fragment, 4);
        layoutIds.put(PodcastIds.view_podcast_carousel, 5);
        layoutIds.put(PodcastIds.view_podcasts_my_books_stub, 6);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.banner.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.subscription.identity.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
        result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // For example, PodcastIds.item_podcast gives 2, its root tag must be
        // "layout/item_podcast_0", and ItemPodcastBindingImpl is built. An unregistered id gives
        // 0, and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A layout owned here must carry a root tag, and its absence throws before any case is
            // picked.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // A wrong tag throws IllegalArgumentException instead of falling through, so a
                    // view is never bound with another layout's binding class.
                    if ("layout/item_carousel_podcast_0".equals(tag)) {
                        return new ItemCarouselPodcastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_carousel_podcast is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/item_podcast_0".equals(tag)) {
                        return new ItemPodcastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_podcast is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/item_similar_podcast_0".equals(tag)) {
                        return new ItemSimilarPodcastBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_similar_podcast is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/listened_podcast_fragment_0".equals(tag)) {
                        return new ListenedPodcastFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for listened_podcast_fragment is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/view_podcast_carousel_0".equals(tag)) {
                        return new ViewPodcastCarouselBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_podcast_carousel is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/view_podcasts_my_books_stub_0".equals(tag)) {
                        return new ViewPodcastsMyBooksStubBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_podcasts_my_books_stub is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        // A null or empty array returns null before view[0] is read. A registered id with a tagged
        // first view reaches an empty switch and also returns null.
        if(view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The binding variable ids that this module's layouts use.
        if (localId == 0) return "_all";
        // Any other id, including ids used only by other modules, gives null.
        if (localId == ru.torbevik.BR.viewModel) return "viewModel";
        return null;
    }

    /**
     * Keys must be the exact tag strings checked in getDataBinder, and values are the resource ids
     * also keyed in layoutIds.
     */
    private static final java.util.HashMap<String, Integer> LAYOUT_TAGS = new java.util.HashMap<>();

    static {
        LAYOUT_TAGS.put("layout/item_carousel_podcast_0", PodcastIds.item_carousel_podcast);
        LAYOUT_TAGS.put("layout/item_podcast_0", PodcastIds.item_podcast);
        LAYOUT_TAGS.put("layout/item_similar_podcast_0", PodcastIds.item_similar_podcast);
        LAYOUT_TAGS.put("layout/listened_podcast_fragment_0", PodcastIds.listened_podcast_fragment);
        LAYOUT_TAGS.put("layout/view_podcast_carousel_0", PodcastIds.view_podcast_carousel);
        LAYOUT_TAGS.put("layout/view_podcasts_my_books_stub_0", PodcastIds.view_podcasts_my_books_stub);
    }

    @Override
    public int getLayoutId(String tag) {
        // The root tag of each layout this mapper binds; any other tag gives 0.
        if (tag == null) {
            // A null tag returns 0 straight away, the same answer as an unknown tag.
            return 0;
        }
        Integer layoutId = LAYOUT_TAGS.get(tag);
        // A missing key gives null, which is mapped to 0 instead of being unboxed, so an unknown
        // tag cannot throw a NullPointerException here.
        return layoutId == null ? 0 : layoutId;
    }
}
