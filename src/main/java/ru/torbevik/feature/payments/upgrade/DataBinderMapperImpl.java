/*
 * Registers no layouts of its own. Its lookup table is empty, so both getDataBinder overloads end
 * in null. Its role is to name, through collectDependencies, the base-adapter, UI utility and UI
 * kit mappers whose layouts are resolved alongside it.
 */
package ru.torbevik.feature.payments.upgrade;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Never filled, so SparseIntArray.get returns 0 for every id, the > 0 test below always fails
     * and the tag checks are never reached.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
        result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId) {
        // A null or empty array returns null before view[0] is read. Any other array also ends in
        // null, since no id is registered here.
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
  public int getLayoutId(String tag) {
    // This module maps no layouts.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No variables are bound, so only the "_all" id (0) has a name.
    return localId == 0 ? "_all" : null;
  }
}
