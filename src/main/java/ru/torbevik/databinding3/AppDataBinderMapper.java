/*
 * Lets the data binding runtime build a binding for one layout, favorites_panel, and return null
 * for every other layout id. layoutIds turns a layout id into a local case number that
 * getDataBinder switches on. getLayoutId does the reverse step, from a root view's tag string to
 * the layout id. collectDependencies lists three further mappers alongside this one.
 */
package ru.torbevik.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for an absent key, so a value of 0 means the layout is not handled
   * here.
   */
  private static final SparseIntArray layoutIds;
  static {
    layoutIds = new SparseIntArray(1);
    layoutIds.put(LayoutResources.favorites_panel, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(3);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
    list.add(new ru.torbevik.MybookDataBinderMapper());
    return list;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag must be present before a binding is built: a null tag throws RuntimeException, and
      // a tag other than "layout/favorites_panel_0" throws IllegalArgumentException.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/favorites_panel_0".equals(tag)) {
            return new ru.torbevik.favorites.databinding.FavoritesPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for favorites_panel is invalid. Received: " + tag);
        }
    }}

    return null;

  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input and unknown layouts give null, and a tagless first view throws; any
    // other case here also ends in null, because no multi-view case is listed.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (!(localizedLayoutId > 0)) {
      return null;
    }
    if (views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The keys match the tag checked in getDataBinder, so "layout/favorites_panel_0" gives
    // LayoutResources.favorites_panel and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/favorites_panel_0", LayoutResources.favorites_panel);
    }
  }
}
