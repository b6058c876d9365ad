/*
 * Maps this module's four data-binding layouts to their generated binding classes. layoutIds turns
 * a layout id into a local index from 1 to 4. getDataBinder checks that the root view's tag equals
 * the expected layout string and builds the matching binding; it throws when the tag is missing or
 * different and returns null for ids not in the table. LAYOUT_TAGS holds the reverse lookup from
 * tag to layout id used by getLayoutId. collectDependencies lists four further DataBinderMapper
 * instances, and convertBrIdToString names binding variable ids.
 */
package ru.torbevik.podcast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class PodcastDataBinderMapper extends DataBinderMapper {
    /**
     * Keys are layout ids and values are the local case index from 1 to 4. SparseIntArray.get
     * yields 0 for a missing key, which getDataBinder treats as an unknown layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(LayoutIds.item_carousel_podcast, 1);
        layoutIds.put(LayoutIds.item_podcast, 2);
        layoutIds.put(LayoutIds.listened_podcast_fragment, 3);
        layoutIds.put(LayoutIds.view_podcast_carousel, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A new list with four new mapper instances is built on every call; the capacity of 4
        // matches the four adds.
        ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(4);
        dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dependencies.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
        dependencies.add(new ru.torbevik.databinding4.AppDataBinderMapper());
        dependencies.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
        return dependencies;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Zero means the layout is not one of this module's four, so the method skips the tag
        // check and returns null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout needs a tag on its root view to choose and check the binding, so a
            // null tag fails before the switch.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no default, but layoutIds stores only the values 1 to 4, so every
            // positive index reaches a case.
            switch (localizedLayoutId) {
                case  1: {
                    // Calling equals on the literal means a tag that is not a String simply fails
                    // to match, and the case throws with the received tag in its message.
                    if ("layout/item_carousel_podcast_0".equals(tag)) {
                        return new ru.torbevik.podcast.binding.ItemCarouselPodcastBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_carousel_podcast is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/item_podcast_0".equals(tag)) {
                        return new ru.torbevik.podcast.binding.ItemPodcastBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_podcast is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/listened_podcast_fragment_0".equals(tag)) {
                        return new ru.torbevik.podcast.binding.ListenedPodcastFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for listened_podcast_fragment is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/view_podcast_carousel_0".equals(tag)) {
                        return new ru.torbevik.podcast.binding.ViewPodcastCarouselBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_podcast_carousel is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null before the layout table is consulted.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; every path that does not throw ends in
            // returning null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The binding variable ids that this module's layouts use.
        if (localId == 0) return "_all";
        // Every id other than 0 and BR.viewModel gives null.
        if (localId == ru.torbevik.BR.viewModel) return "viewModel";
        return null;
    }

    /**
     * The reverse of layoutIds: each root tag string maps to a layout id that is also a key there.
     * It is filled once by the static block below, and no shown code changes it afterwards.
     */
    private static final java.util.HashMap<String, Integer> LAYOUT_TAGS = new java.util.HashMap<>();

    static {
        LAYOUT_TAGS.put("layout/item_carousel_podcast_0", LayoutIds.item_carousel_podcast);
        LAYOUT_TAGS.put("layout/item_podcast_0", LayoutIds.item_podcast);
        LAYOUT_TAGS.put("layout/listened_podcast_fragment_0", LayoutIds.listened_podcast_fragment);
        LAYOUT_TAGS.put("layout/view_podcast_carousel_0", LayoutIds.view_podcast_carousel);
    }

    @Override
    public int getLayoutId(String tag) {
        // The root tag of each layout this mapper binds; any other tag gives 0.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an unknown tag, and unboxing null would throw
        // NullPointerException, so the next line turns null into 0.
        Integer layoutId = LAYOUT_TAGS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}
