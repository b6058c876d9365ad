/*
 * Resolves the binding for one layout from its tag and names six further mappers that cover
 * layouts this class does not. getLayoutId turns the tag string into the layout id. getDataBinder
 * maps that id through layoutIds to a local case number, rechecks the view's tag and constructs
 * the binding. For anything outside this one layout, the methods answer null or 0, and the work
 * falls to the mappers listed in collectDependencies.
 */
package ru.torbevik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
    /**
     * Maps a layout id to a local case number. SparseIntArray.get returns 0 for a missing key, and
     * both getDataBinder methods read 0 as "not handled here", so case numbers start at 1.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);
    static {
        SparseIntArray localSparseIntArray = layoutIds;
        localSparseIntArray.put(LayoutIds.fragment_offer_after_preview_textbook, 1);
    }
    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.feature.modules.core.binding.CoreDataBinderMapper());
        result.add(new ru.torbevik.feature.modules.content.binding.ContentDataBinderMapper());
        result.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
        result.add(new ru.torbevik.databinding4.AppDataBinderMapper());
        result.add(new ru.torbevik.app.main.MainDataBinderMapper());
        return result;
    }
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // For a known layout, a null tag throws instead of returning null, so an untagged view
            // fails at once and is never passed on to another mapper.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // Only this exact tag string is accepted; any other tag on this layout throws
                    // IllegalArgumentException with the received value in its message.
                    if("layout/fragment_offer_after_preview_textbook_0".equals(tag)) {
                        return new ru.torbevik.feature.offer.databinding.FragmentOfferAfterPreviewTextbookBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_after_preview_textbook is invalid. Received: " + tag);
                }
            }
        }
        // Layout ids not present in layoutIds reach this line and return null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null. For a known layout, only the first view's tag is
        // checked; if that tag is present, the method still returns null, because no case here
        // builds a binding from several views.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // This is the reverse of the lookup in getDataBinder: a null tag or any tag other than the
        // one known string yields 0.
        if(tag == null) {
            return 0;
        }
        if("layout/fragment_offer_after_preview_textbook_0".equals(tag)) {
            return LayoutIds.fragment_offer_after_preview_textbook;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Unknown ids yield null so the merged mapper can ask the dependencies.
        return null;
    }
}
