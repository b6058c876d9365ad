/*
 * Maps the two layouts of this unsubscribe popup module to their binding classes for the data
 * binding runtime. One resource id, fragment_popup_unsubscribe, has two layout variants, a default
 * one and an sw600dp one, and only the root view's tag tells them apart. For the sw600dp tag,
 * getDataBinder builds FragmentPopupUnsubscribeLandscapeBinding, and for the default tag
 * FragmentPopupUnsubscribeBinding. getLayoutId maps all three tags back to resource ids through a
 * lookup table. Both lookup tables sit in nested holder classes, so each is built only when its
 * method first runs.
 */
package ru.torbevik.feature.unsubscribe.popup;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import popupbinding.FragmentPopupUnsubscribeBinding;
import popupbinding.FragmentPopupUnsubscribeLandscapeBinding;
import popupbinding.LayoutPopupUnsubscribeContentBinding;
import popuplayout.PopupUnsubscribeLayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Two entries: the fragment layout is local index 1 and the content layout 2. Both tag variants
   * of the fragment share entry 1.
   */
  private static final SparseIntArray layoutIds;

  // Maps layout resource ids to this mapper's local layout indices
  static {
    layoutIds = new SparseIntArray(2);
    layoutIds.put(PopupUnsubscribeLayoutIds.fragment_popup_unsubscribe, 1);
    layoutIds.put(PopupUnsubscribeLayoutIds.layout_popup_unsubscribe_content, 2);
  }

  /**
   * Lists the survey module's mapper among the dependencies, so the runtime can also reach that
   * module's layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.unsubscribe.survey.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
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
        // Index 1 covers both resource variants of the fragment layout. The tag decides which
        // binding is built.
        case  1: {
          // Example: the tag "layout-sw600dp/fragment_popup_unsubscribe_0" with the fragment's id
          // gives index 1, matches here and yields the Landscape binding.
          // "layout/fragment_popup_unsubscribe_0" misses here and is matched by the next test.
          if ("layout-sw600dp/fragment_popup_unsubscribe_0".equals(tag)) {
            return new FragmentPopupUnsubscribeLandscapeBinding(bindingComponent, view);
          }
          if ("layout/fragment_popup_unsubscribe_0".equals(tag)) {
            return new FragmentPopupUnsubscribeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_popup_unsubscribe is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/layout_popup_unsubscribe_content_0".equals(tag)) {
            return new LayoutPopupUnsubscribeContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_popup_unsubscribe_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // The array overload is for layouts with several root views. Neither layout here is listed for
    // it, so every call ends in null, after throwing only for an untagged root of a known id.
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
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id but 0, which maps to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested so the array is filled only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map lookup, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Three tags but two resource ids: both fragment variants map to the same id, so converting a
     * tag to an id loses which variant it was.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(3);

    static {
      sKeys.put("layout-sw600dp/fragment_popup_unsubscribe_0", PopupUnsubscribeLayoutIds.fragment_popup_unsubscribe);
      sKeys.put("layout/fragment_popup_unsubscribe_0", PopupUnsubscribeLayoutIds.fragment_popup_unsubscribe);
      sKeys.put("layout/layout_popup_unsubscribe_content_0", PopupUnsubscribeLayoutIds.layout_popup_unsubscribe_content);
    }
  }
}
