/*
 * Resolves a single banner layout, which has a default version and a sw600dp version, to the right
 * binding class for the data binding library. Both versions share one resource id, so
 * getDataBinder tells them apart only by the root view's tag, and getLayoutId maps both tags to
 * that one id. The dependency list names the mappers of other modules that handle layouts this one
 * does not.
 */
package ru.torbevik.feature.banner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import iw.BannerIds;

import java.util.ArrayList;
import java.util.List;

import jw.LayoutBannerBinding;
import jw.LayoutBannerSw600dpBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * One entry: the layout resource id maps to case 1, and any other id reads as 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(1);

  static {
    layoutIdMap.put(BannerIds.layout_banner, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag shows which folder the view was inflated from. "layout-sw600dp/..." gives
          // LayoutBannerSw600dpBinding, "layout/..." gives LayoutBannerBinding, and anything else
          // throws below.
          if("layout-sw600dp/layout_banner_0".equals(tag)) {
            return new LayoutBannerSw600dpBinding(bindingComponent, view);
          }
          if("layout/layout_banner_0".equals(tag)) {
            return new LayoutBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_banner is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag is an error only for the banner layout; other ids skip this check and return
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name; other ids return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(2);

    static {
      // Both tags map to the same id, so getLayoutId cannot tell the variants apart; only
      // getDataBinder does, by the tag.
      sKeys.put("layout-sw600dp/layout_banner_0", BannerIds.layout_banner);
      sKeys.put("layout/layout_banner_0", BannerIds.layout_banner);
    }
  }
}
