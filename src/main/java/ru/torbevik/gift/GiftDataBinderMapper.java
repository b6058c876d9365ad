/*
 * Resolves the gift module's one layout, fragment_gift, to its generated binding class for the
 * data binding framework. getDataBinder maps the framework's layout id to a local index through
 * layoutIds. It then checks the root view's tag string before constructing
 * FragmentGiftBindingImpl. getLayoutId does the reverse, from tag to layout id.
 * collectDependencies names two further mappers for layouts this module does not own: the base
 * adapters one and DefaultDataBinderMapper.
 */
package ru.torbevik.gift;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.gift.databinding.FragmentGiftBindingImpl;

/**
 * Mapper class for resolving DataBinder for layouts.
 */

public class GiftDataBinderMapper extends DataBinderMapper {

    /**
     * Maps the module's layout resource id to a local index starting at 1. Unknown ids read back
     * as 0, which the > 0 checks below treat as "not ours".
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(GiftLayouts.fragment_gift, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, GiftLayouts.fragment_gift gives 1 and enters the switch, while any other id
        // gives 0 and returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root carries no tag cannot be matched to a variant, so this
                // fails loudly rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must equal "layout/fragment_gift_0" exactly; the tag is compared
                    // with equals, so a non-String tag also fails. Any other tag throws below, and
                    // the message includes the tag for diagnosis.
                    if ("layout/fragment_gift_0".equals(tag)) {
                        return new FragmentGiftBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_gift is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }


    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Null or empty arrays return null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; it must be non-null for a layout this module
            // owns.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }


    @Override
    public int getLayoutId(String tag) {
        // Layout tags end in "_0"; only fragment_gift belongs to this module.
        return "layout/fragment_gift_0".equals(tag) ? GiftLayouts.fragment_gift : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The layout binds no variables, so only the "_all" id (0) has a name.
        return localId == 0 ? "_all" : null;
    }

    /**
     * Capacity 2 matches the two mappers added. DefaultDataBinderMapper itself adds the base
     * adapters mapper again through its own collectDependencies.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.binding.DefaultDataBinderMapper());
        return result;

    }

}
