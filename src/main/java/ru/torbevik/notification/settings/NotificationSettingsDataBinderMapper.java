/*
 * Resolves the notification settings layout to its binding class for the data binding runtime. A
 * layout id is first translated through INTERNAL_LAYOUT_ID_LOOKUP, and only the one registered
 * layout yields a binding. That layout's root tag must match the expected string, or an exception
 * is thrown. Unknown layouts return null, so the mappers listed by collectDependencies can handle
 * them.
 */
package ru.torbevik.notification.settings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.MybookDataBinderMapper;
import ru.torbevik.notification.settings.binding.FragmentNotificationSettingsBindingImpl;
import ru.torbevik.ui.component.ComponentDataBinderMapper;

public class NotificationSettingsDataBinderMapper extends DataBinderMapper {
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The runtime also consults these mappers for layouts this one does not know.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new DataBinderMapperImpl());
        result.add(new ComponentDataBinderMapper());
        result.add(new MybookDataBinderMapper());
        return result;
    }

    static {
        // Internal id 1 is the value getDataBinder checks for.
        INTERNAL_LAYOUT_ID_LOOKUP.put(Layouts.fragment_notification_settings, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int i) {
        // SparseIntArray.get returns 0 for ids it does not hold, so unknown layouts return null
        // here.
        int layoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        if (layoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // For a known layout, a root without a tag is an error rather than a fallthrough.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId != 1) {
            return null;
        }
        if ("layout/fragment_notification_settings_0".equals(tag)) {
            return new FragmentNotificationSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] viewArr, int i) {
        // Multi-root inflation produces no binding here. It returns null for empty input, an
        // unknown layout or a tagged first view, and throws only when the first view of a known
        // layout has no tag.
        if (viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Inverse of the tag check: maps the root tag back to the layout id, and any other tag to
        // 0.
        return "layout/fragment_notification_settings_0".equals(tag) ? Layouts.fragment_notification_settings : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No names are provided; every id maps to null.
        return null;
    }
}
