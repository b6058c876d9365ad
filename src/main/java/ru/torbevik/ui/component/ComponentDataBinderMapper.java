/*
 * Maps this module's data binding layouts to their binding classes. getLayoutId turns a view's
 * binding tag into a layout id through TAG_LAYOUT_IDS. getDataBinder turns a layout id into a
 * local number from 1 to 9 through LAYOUT_IDS, checks the view's tag against the one tag expected
 * for that layout, and builds the matching binding. Layouts of other modules give 0 or null, and
 * collectDependencies names the further mappers that the data binding library also consults.
 */
package ru.torbevik.ui.component;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.ui.component.binding.ComponentAuthorBindingImpl;
import ru.torbevik.ui.component.binding.ComponentBookCountersBindingImpl;
import ru.torbevik.ui.component.binding.ComponentBookSeriesBindingImpl;
import ru.torbevik.ui.component.binding.ComponentAuthorLoadingBindingImpl;
import ru.torbevik.ui.component.binding.ComponentBookSeriesLoadingBindingImpl;
import ru.torbevik.ui.component.binding.ComponentMobileOperatorTrialPanelBindingImpl;
import ru.torbevik.ui.component.binding.ComponentSettingsSwitchBindingImpl;
import ru.torbevik.ui.component.binding.ComponentTabsBindingImpl;
import ru.torbevik.ui.component.binding.TextViewBinding;
import uires.ComponentLayoutIds;

public class ComponentDataBinderMapper extends DataBinderMapper {

    /**
     * Maps a layout id to a local number from 1 to 9; SparseIntArray.get returns 0 for an absent
     * key, so 0 is left free to mean a layout from another module.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(9);

    static {
        // Each number put here needs a matching case in getDataBinder, where a number without a
        // case would fall through to null.
        LAYOUT_IDS.put(ComponentLayoutIds.component_author, 1);
        LAYOUT_IDS.put(ComponentLayoutIds.component_author_loading, 2);
        LAYOUT_IDS.put(ComponentLayoutIds.component_book_counters, 3);
        LAYOUT_IDS.put(ComponentLayoutIds.component_book_series, 4);
        LAYOUT_IDS.put(ComponentLayoutIds.component_book_series_loading, 5);
        LAYOUT_IDS.put(ComponentLayoutIds.component_mobile_operator_trial_panel, 6);
        LAYOUT_IDS.put(ComponentLayoutIds.component_settings_switch, 7);
        LAYOUT_IDS.put(ComponentLayoutIds.component_tabs, 8);
        // component_tabs_tab is bound by TextViewBinding, not by a class named after the layout.
        LAYOUT_IDS.put(ComponentLayoutIds.component_tabs_tab, 9);
    }

    /**
     * Binding tags of this module's layouts (as the layout inflater sets them) to layout ids.
     */
    private static final java.util.HashMap<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<>(9);

    static {
        // Each tag is "layout/" plus the layout name plus "_0". The lookup is exact, so
        // "layout/component_tabs_1" is not found and getLayoutId returns 0.
        TAG_LAYOUT_IDS.put("layout/component_author_0", ComponentLayoutIds.component_author);
        TAG_LAYOUT_IDS.put("layout/component_author_loading_0", ComponentLayoutIds.component_author_loading);
        TAG_LAYOUT_IDS.put("layout/component_book_counters_0", ComponentLayoutIds.component_book_counters);
        TAG_LAYOUT_IDS.put("layout/component_book_series_0", ComponentLayoutIds.component_book_series);
        TAG_LAYOUT_IDS.put("layout/component_book_series_loading_0", ComponentLayoutIds.component_book_series_loading);
        TAG_LAYOUT_IDS.put("layout/component_mobile_operator_trial_panel_0", ComponentLayoutIds.component_mobile_operator_trial_panel);
        TAG_LAYOUT_IDS.put("layout/component_settings_switch_0", ComponentLayoutIds.component_settings_switch);
        TAG_LAYOUT_IDS.put("layout/component_tabs_0", ComponentLayoutIds.component_tabs);
        TAG_LAYOUT_IDS.put("layout/component_tabs_tab_0", ComponentLayoutIds.component_tabs_tab);
    }

    /**
     * The layout id of a binding tag such as "layout/component_author_0"; 0 for a tag of another
     * module.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = TAG_LAYOUT_IDS.get(tag);
        // The Integer is unboxed only when non-null, so an unknown tag yields 0 instead of a
        // NullPointerException.
        return layoutId == null ? 0 : layoutId;
    }

    /**
     * Only the "_all" id (0) has a name here.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters mapper and BaseDataBinderMapper are listed so that layouts from those
        // modules get resolved as well.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.base.databinding.BaseDataBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: component_book_series maps to 4, so only a view tagged
        // "layout/component_book_series_0" gets a ComponentBookSeriesBindingImpl; an unmapped id
        // reads as 0 and the method returns null.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // For a layout of this module the tag must be present and match exactly. A missing tag
            // throws RuntimeException; a different tag throws IllegalArgumentException naming the
            // layout and the tag received.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/component_author_0".equals(tag)) {
                        return new ComponentAuthorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_author is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/component_author_loading_0".equals(tag)) {
                        return new ComponentAuthorLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_author_loading is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/component_book_counters_0".equals(tag)) {
                        return new ComponentBookCountersBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_book_counters is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/component_book_series_0".equals(tag)) {
                        return new ComponentBookSeriesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_book_series is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/component_book_series_loading_0".equals(tag)) {
                        return new ComponentBookSeriesLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_book_series_loading is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/component_mobile_operator_trial_panel_0".equals(tag)) {
                        return new ComponentMobileOperatorTrialPanelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_mobile_operator_trial_panel is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/component_settings_switch_0".equals(tag)) {
                        return new ComponentSettingsSwitchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_settings_switch is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/component_tabs_0".equals(tag)) {
                        return new ComponentTabsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_tabs is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/component_tabs_tab_0".equals(tag)) {
                        return new TextViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for component_tabs_tab is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when LAYOUT_IDS has no entry for the id, because every case above either
        // returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null at once. Otherwise only the first view's tag is
        // checked for a layout of this module, and the method returns null whenever it does not
        // throw.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
