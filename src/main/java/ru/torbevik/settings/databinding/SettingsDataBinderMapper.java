/*
 * Connects androidx data binding to one bound layout, fragment_language_settings. getDataBinder
 * looks the layout id up in LAYOUT_IDS, requires a view tag, and builds
 * FragmentLanguageSettingsBindingImpl only when the tag reads layout/fragment_language_settings_0,
 * while getLayoutId turns that same tag back into the id. collectDependencies returns three
 * further mappers alongside this one. Layout ids missing from LAYOUT_IDS give null from both
 * getDataBinder forms.
 */
package ru.torbevik.settings.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.MybookDataBinderMapper;
import ru.torbevik.language.settings.FragmentLanguageSettingsBindingImpl;
import ru.torbevik.ui.component.ComponentDataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class SettingsDataBinderMapper
        extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS;

    static {
        // Local case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so
        // 0 means the layout is not handled here.
        LAYOUT_IDS = new SparseIntArray(1);
        LAYOUT_IDS.put(LayoutIds.fragment_language_settings, 1);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> dataBinderMappers = new ArrayList<>(3);
        dataBinderMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        dataBinderMappers.add(new ComponentDataBinderMapper());
        dataBinderMappers.add(new MybookDataBinderMapper());
        return dataBinderMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        ViewDataBinding binding = null;
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The tag must match exactly, so a registered id whose view carries any other
                    // tag throws instead of returning null.
                    if ("layout/fragment_language_settings_0".equals(tag)) {
                        return new FragmentLanguageSettingsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_language_settings is invalid. "
                            + "Received: " + tag);
                default:
                    return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array form never builds a binding: it throws for a registered id whose first view
        // has no tag, and otherwise returns null.
        if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0.
        return "layout/fragment_language_settings_0".equals(tag) ? LayoutIds.fragment_language_settings : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
