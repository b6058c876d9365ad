/*
 * Turns a layout id and a root view's tag into the matching binding object for five filter
 * layouts. layoutIdMap first turns the layout id into a local case number from 1 to 5; the tag
 * string then picks the variant class for the plain, sw600dp or sw600dp-land folder. getLayoutId
 * runs the reverse lookup from tag to layout id, convertBrIdToString turns binding variable ids
 * into names, and collectDependencies lists three other mappers. All lookup tables are filled once
 * in static initializers and only read afterward.
 */
package ru.torbevik.filter.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class FilterDataBinderMapper extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYFILTER = 1;

  private static final int LAYOUT_FRAGMENTCHOOSEFILTER = 2;

  private static final int LAYOUT_FRAGMENTCHOOSEFILTERTYPE = 3;

  private static final int LAYOUT_ITEMFILTERTYPE = 4;

  private static final int LAYOUT_MENUFILTERITEMWITHSTATE = 5;

  private static final android.util.SparseIntArray layoutIdMap = new android.util.SparseIntArray(5);

  static {
    layoutIdMap.put(LayoutIds.activity_filter, LAYOUT_ACTIVITYFILTER);
    layoutIdMap.put(LayoutIds.fragment_choose_filter, LAYOUT_FRAGMENTCHOOSEFILTER);
    layoutIdMap.put(LayoutIds.fragment_choose_filter_type, LAYOUT_FRAGMENTCHOOSEFILTERTYPE);
    layoutIdMap.put(LayoutIds.item_filter_type, LAYOUT_ITEMFILTERTYPE);
    layoutIdMap.put(LayoutIds.menu_filter_item_with_state, LAYOUT_MENUFILTERITEMWITHSTATE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The three mappers returned here serve binding lookups beyond the five layouts mapped in this
    // class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
    result.add(new ru.torbevik.core.databinding.CoreDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id from another module is not in layoutIdMap, so get returns 0, the branch is
    // skipped and the method returns null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      // The root view's tag must be the layout tag string; a view with no tag fails at once, not
      // falling through to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILTER: {
          // Tags are compared for exact equality, so the order of checks within a case does not
          // change which class is built.
          if ("layout/activity_filter_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.ActivityFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEFILTER: {
          if ("layout/fragment_choose_filter_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.FragmentChooseFilterBindingImpl(component, view);
          }
          // A view inflated from the sw600dp folder carries this tag and gets the Sw600dpImpl
          // class, not the plain one.
          if ("layout-sw600dp/fragment_choose_filter_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.FragmentChooseFilterBindingSw600dpImpl(component, view);
          }
          if ("layout-sw600dp-land/fragment_choose_filter_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.FragmentChooseFilterBindingSw600dpLandImpl(component, view);
          }
          // A tag that names none of the three variants throws, so a known layout never yields
          // null here.
          throw new IllegalArgumentException("The tag for fragment_choose_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOOSEFILTERTYPE: {
          // The land variant is tested first here; the order differs from the case above but, with
          // exact matches, gives the same result.
          if ("layout-sw600dp-land/fragment_choose_filter_type_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.FragmentChooseFilterTypeBindingSw600dpLandImpl(component, view);
          }
          if ("layout/fragment_choose_filter_type_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.FragmentChooseFilterTypeBindingImpl(component, view);
          }
          if ("layout-sw600dp/fragment_choose_filter_type_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.FragmentChooseFilterTypeBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_filter_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTYPE: {
          if ("layout/item_filter_type_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.ItemFilterTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_type is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUFILTERITEMWITHSTATE: {
          if ("layout/menu_filter_item_with_state_0".equals(tag)) {
            return new ru.torbevik.feature.filters.databinding.MenuFilterItemWithStateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_filter_item_with_state is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the layout map is consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For any of the five layouts, only a null tag on the first view is an error; otherwise the
    // method returns null, since none of these layouts is bound from several root views.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout-sw600dp/fragment_choose_filter_type_0" yields
    // LayoutIds.fragment_choose_filter_type; the null check is needed before unboxing to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not one of the three registered names.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the three binding variable names; as a nested class, it is only filled the first time
   * convertBrIdToString reads sKeys.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(3);

    static {
      sKeys.put(ru.torbevik.feature.filters.BR._all, "_all");
      sKeys.put(ru.torbevik.feature.filters.BR.filterGroup, "filterGroup");
      sKeys.put(ru.torbevik.feature.filters.BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Nine tags map to five layout ids, because each of the two choose-filter layouts has three
     * folder variants that share one id.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_filter_0", LayoutIds.activity_filter);
      sKeys.put("layout/fragment_choose_filter_0", LayoutIds.fragment_choose_filter);
      sKeys.put("layout-sw600dp/fragment_choose_filter_0", LayoutIds.fragment_choose_filter);
      sKeys.put("layout-sw600dp-land/fragment_choose_filter_0", LayoutIds.fragment_choose_filter);
      sKeys.put("layout/fragment_choose_filter_type_0", LayoutIds.fragment_choose_filter_type);
      sKeys.put("layout-sw600dp/fragment_choose_filter_type_0", LayoutIds.fragment_choose_filter_type);
      sKeys.put("layout-sw600dp-land/fragment_choose_filter_type_0", LayoutIds.fragment_choose_filter_type);
      sKeys.put("layout/item_filter_type_0", LayoutIds.item_filter_type);
      sKeys.put("layout/menu_filter_item_with_state_0", LayoutIds.menu_filter_item_with_state);
    }
  }
}
