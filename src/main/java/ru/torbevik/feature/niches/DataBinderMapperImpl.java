/*
 * Resolves the five niche screen layouts to their binding classes and checks tags the same way as
 * the other feature mappers. It keeps its reverse lookups in maps: a HashMap from tag string to
 * layout id, and a SparseArray from variable id to name. Each map lives in its own nested static
 * class, so it is filled the first time getLayoutId or convertBrIdToString needs it.
 * collectDependencies returns the base adapters mapper and the mappers of three other modules.
 */
package ru.torbevik.feature.niches;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nichelayouts.NicheBindingIds;

import nichebinding.LayoutNicheHeaderBinding;
import nichebinding.LayoutNicheHeaderNoCountersBinding;
import nichebinding.FragmentNicheListBinding;
import nichebinding.FragmentNicheWithGenresBinding;
import nichebinding.LayoutRefreshBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices 1 to 5 feed the switch in the single-view getDataBinder. SparseIntArray.get
   * returns 0 for a missing key, so 0 marks ids from other modules.
   */
  private static final SparseIntArray nicheLayoutIds = new SparseIntArray(5);

  static {
    nicheLayoutIds.put(NicheBindingIds.fragment_niche_list, 1);
    nicheLayoutIds.put(NicheBindingIds.fragment_niche_with_genres, 2);
    nicheLayoutIds.put(NicheBindingIds.layout_niche_header, 3);
    nicheLayoutIds.put(NicheBindingIds.layout_niche_header_no_counters, 4);
    nicheLayoutIds.put(NicheBindingIds.layout_refresh, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.filters.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for a foreign id. For a local id it throws unless the root view's tag equals the
   * expected string. For example, NicheBindingIds.layout_refresh gives index 5, needs the tag
   * "layout/layout_refresh_0" and yields a LayoutRefreshBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = nicheLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_niche_list_0".equals(tag)) {
            return new FragmentNicheListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_niche_list is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_niche_with_genres_0".equals(tag)) {
            return new FragmentNicheWithGenresBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_niche_with_genres is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/layout_niche_header_0".equals(tag)) {
            return new LayoutNicheHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_niche_header is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/layout_niche_header_no_counters_0".equals(tag)) {
            return new LayoutNicheHeaderNoCountersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_niche_header_no_counters is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/layout_refresh_0".equals(tag)) {
            return new LayoutRefreshBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_refresh is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * None of these layouts binds several root views, so the switch has no cases. A local layout
   * still throws when the first view has no tag, and otherwise the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = nicheLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, so only the "_all" id has a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its static block runs on first access to sKeys, so the table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives a null Integer, which is turned into 0 instead of being unboxed, since
    // unboxing null would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/fragment_niche_list_0", NicheBindingIds.fragment_niche_list);
      sKeys.put("layout/fragment_niche_with_genres_0", NicheBindingIds.fragment_niche_with_genres);
      sKeys.put("layout/layout_niche_header_0", NicheBindingIds.layout_niche_header);
      sKeys.put("layout/layout_niche_header_no_counters_0", NicheBindingIds.layout_niche_header_no_counters);
      sKeys.put("layout/layout_refresh_0", NicheBindingIds.layout_refresh);
    }
  }
}
