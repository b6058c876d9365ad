/*
 * Wires the data-binding lookup for this module, which has no layouts of its own and defers real
 * binding work to the mappers it returns as dependencies. Both getDataBinder overloads look the
 * layout id up in an empty table, so they always return null and leave binding creation to those
 * other mappers. The only binding-resource name it knows is id 0, mapped to "_all".
 */
package ru.torbevik.resources.color;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * No entries are ever put here, so get returns 0 for every id and the tag checks below are never
   * reached.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
      // The data-binding runtime also consults these three mappers, so layouts from the base
      // adapters, the component module and the app module resolve through them.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
      result.add(new ru.torbevik.MybookDataBinderMapper());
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
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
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
    // This module has no layouts of its own, so no tag maps to a layout id.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
