/*
 * Turns a layout id plus a tagged root view into a binding object for the one layout registered
 * here, and lists other mappers to consult. getDataBinder maps the id to a local case number, then
 * requires the view's tag to match before constructing the binding; getLayoutId goes from tag back
 * to layout id.
 */
package ru.torbevik.databinding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.resources.databinding.ComponentIndentityTypeBindingImpl;
import ru.torbevik.ui.component.ComponentDataBinderMapper;
import ru.torbevik.MybookDataBinderMapper;

/**
 * Maps layout ids of this module to their data binding classes.
 */
public class AppDataBinderMapper extends DataBinderMapper {

  /**
   * Maps a layout id to a local case number; SparseIntArray.get yields 0 for absent keys, so case
   * numbers must start at 1.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(1);

  static {
    layoutIdLookup.put(LayoutIds.component_indentity_type, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ComponentDataBinderMapper());
    result.add(new MybookDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id not registered here gives 0 and falls through to the null return.
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        // component_indentity_type
        case 1: {
          // Any other tag, such as one ending in _1, throws rather than returning null.
          if ("layout/component_indentity_type_0".equals(tag)) {
            return new ComponentIndentityTypeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_indentity_type is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Unknown ids yield null; id 0 yields "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/component_indentity_type_0" yields LayoutIds.component_indentity_type;
    // any other tag yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder classes are initialized on first use of their field, not when the mapper class
   * loads.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/component_indentity_type_0", LayoutIds.component_indentity_type);
    }
  }
}
