/*
 * Connects five story layouts to their generated binding classes for the data binding library. A
 * static table, filled once when the class loads, turns each LayoutIds value into a local code
 * from 1 to 5. getDataBinder looks up that code, requires the view's tag to equal the expected
 * "layout/..._0" string and builds the matching BindingImpl. getLayoutId goes the other way, from
 * tag to layout id, and collectDependencies names four further mappers. The local codes, table
 * entries, switch cases and tag strings must stay in step whenever a layout is added or removed.
 */
package ru.torbevik.stories.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.MybookDataBinderMapper;
import ru.torbevik.resources.color.DataBinderMapperImpl;
import ru.torbevik.stories.binding2.ComponentStoriesViewBindingImpl;
import ru.torbevik.stories.binding2.ComponentStoryPreviewBindingImpl;
import ru.torbevik.stories.binding2.ComponentStoryPreviewLoadingBindingImpl;
import ru.torbevik.stories.binding2.ComponentStoryViewBindingImpl;
import ru.torbevik.stories.binding2.StorySliderBindingImpl;
import ru.torbevik.ui.component.ComponentDataBinderMapper;

public class StoryDataBinderMapper extends DataBinderMapper {

    private static final int LAYOUT_COMPONENTSTORIESVIEW = 1;

    private static final int LAYOUT_COMPONENTSTORYPREVIEW = 2;

    private static final int LAYOUT_COMPONENTSTORYPREVIEWLOADING = 3;

    private static final int LAYOUT_COMPONENTSTORYVIEW = 4;

    private static final int LAYOUT_STORYSLIDER = 5;

    /**
     * The capacity of 5 matches the five puts below. SparseIntArray returns 0 for a key it lacks,
     * which is why the local codes start at 1 rather than 0.
     */
    private static final SparseIntArray layoutIdsByType = new SparseIntArray(5);

    static {
        // Each layout id needs an entry here, or getDataBinder returns null for it even if a switch case
        // exists.
        layoutIdsByType.put(LayoutIds.component_stories_view, LAYOUT_COMPONENTSTORIESVIEW);
        layoutIdsByType.put(LayoutIds.component_story_preview, LAYOUT_COMPONENTSTORYPREVIEW);
        layoutIdsByType.put(LayoutIds.component_story_preview_loading, LAYOUT_COMPONENTSTORYPREVIEWLOADING);
        layoutIdsByType.put(LayoutIds.component_story_view, LAYOUT_COMPONENTSTORYVIEW);
        layoutIdsByType.put(LayoutIds.story_slider, LAYOUT_STORYSLIDER);
    }


    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list is sized for exactly the four mappers added below.
        List<DataBinderMapper> mappers = new ArrayList<>(4);


        // This mapper is written with its full name because the imported DataBinderMapperImpl,
        // added last, has the same simple name in another package.
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new ComponentDataBinderMapper());
        mappers.add(new MybookDataBinderMapper());
        mappers.add(new DataBinderMapperImpl());

        return mappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout id missing from the table comes back as 0, fails the test below and ends in the
        // null return.
        int localizedLayoutId = layoutIdsByType.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // For a registered layout, a view without a tag is an error and not a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // For example, LayoutIds.story_slider maps to 5, and a tag of "layout/story_slider_0"
            // then yields a StorySliderBindingImpl. Any other tag, even one that is valid for
            // component_story_view, throws an IllegalArgumentException that includes the tag
            // received.
            switch (localizedLayoutId) {
                case (LAYOUT_COMPONENTSTORIESVIEW): {
                    if ("layout/component_stories_view_0".equals(tag)) {
                        return new ComponentStoriesViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_stories_view is invalid. Received: " + tag);
                }
                case (LAYOUT_COMPONENTSTORYPREVIEW): {
                    if ("layout/component_story_preview_0".equals(tag)) {
                        return new ComponentStoryPreviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_story_preview is invalid. Received: " + tag);
                }
                case (LAYOUT_COMPONENTSTORYPREVIEWLOADING): {
                    if ("layout/component_story_preview_loading_0".equals(tag)) {
                        return new ComponentStoryPreviewLoadingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_story_preview_loading is invalid. Received: " + tag);
                }
                case (LAYOUT_COMPONENTSTORYVIEW): {
                    if ("layout/component_story_view_0".equals(tag)) {
                        return new ComponentStoryViewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for component_story_view is invalid. Received: " + tag);
                }
                case (LAYOUT_STORYSLIDER): {
                    if ("layout/story_slider_0".equals(tag)) {
                        return new StorySliderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for story_slider is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup is done.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdsByType.get(layoutId);
        // For a known layout, only the first view's tag is checked, and a null tag throws. Every
        // path through this overload otherwise ends in null.
        if (localizedLayoutId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same as an unrecognised tag, so 0 means no layout of this
        // mapper.
        if (tag == null) {
            return 0;
        }
        // Each case holds the exact string that getDataBinder expects for that layout. So for a
        // view tagged with one of these five strings, passing getLayoutId of its tag to
        // getDataBinder builds the matching binding.
        switch (tag) {
            case "layout/component_stories_view_0":
                return LayoutIds.component_stories_view;
            case "layout/component_story_preview_0":
                return LayoutIds.component_story_preview;
            case "layout/component_story_preview_loading_0":
                return LayoutIds.component_story_preview_loading;
            case "layout/component_story_view_0":
                return LayoutIds.component_story_view;
            case "layout/story_slider_0":
                return LayoutIds.story_slider;
        }
        return 0;
    }

    /**
     * Only the "_all" id (StoryLimits.minCount) has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // Because minCount is 0, only localId 0 gets "_all"; every other id, including maxCount's
        // 10, gives null.
        return localId == StoryLimits.minCount ? "_all" : null;
    }
}
