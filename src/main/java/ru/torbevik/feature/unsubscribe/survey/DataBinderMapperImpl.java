/*
 * Maps the unsubscribe survey's fragment and content layouts to their binding classes for the data
 * binding runtime. The fragment layout exists in a default and an sw600dp variant under one
 * resource id. getDataBinder reads the root view's tag to choose between
 * FragmentUnsubscribeSurveyLandscapeBinding and FragmentUnsubscribeSurveyBinding. getLayoutId goes
 * the other way, from any of the three tags to a resource id. Ids and tags this module does not
 * know give null or 0, so the runtime can turn to the mappers from collectDependencies.
 */
package ru.torbevik.feature.unsubscribe.survey;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import surveylayout.SurveyLayoutIds;

import surveybinding.FragmentUnsubscribeSurveyBinding;
import surveybinding.FragmentUnsubscribeSurveyLandscapeBinding;
import surveybinding.LayoutUnsubscribeSurveyContentBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The fragment layout is local index 1 and the content layout 2. An id not put here reads as 0.
   */
  private static final SparseIntArray layoutIds;

  // Maps layout resource ids to this mapper's local layout indices
  static {
    layoutIds = new SparseIntArray(2);
    layoutIds.put(SurveyLayoutIds.fragment_unsubscribe_survey, 1);
    layoutIds.put(SurveyLayoutIds.layout_unsubscribe_survey_content, 2);
  }

  /**
   * A fresh list on each call of the four mappers whose modules this one depends on.
   */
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
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Both fragment variants arrive here under the same resource id, so only the tag separates
        // them. A tag matching neither string throws.
        case  1: {
          // Example: the tag "layout-sw600dp/fragment_unsubscribe_survey_0" gives the Landscape
          // binding. "layout/fragment_unsubscribe_survey_0" falls to the default one on the next
          // test.
          if ("layout-sw600dp/fragment_unsubscribe_survey_0".equals(tag)) {
            return new FragmentUnsubscribeSurveyLandscapeBinding(bindingComponent, view);
          }
          if ("layout/fragment_unsubscribe_survey_0".equals(tag)) {
            return new FragmentUnsubscribeSurveyBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unsubscribe_survey is invalid. Received: " + tag);
        }
        case  2: {
          // The content layout has a single variant, so one tag is accepted and any other throws.
          if ("layout/layout_unsubscribe_survey_content_0".equals(tag)) {
            return new LayoutUnsubscribeSurveyContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_unsubscribe_survey_content is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // No layout of this module is bound from several root views. Past the null or empty guard and
    // the tag check, the result is always null.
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
    // The id 0 ("_all") is the only key, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A nested holder class, so the array is built on the first call of convertBrIdToString and not
   * when the mapper loads.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early, the same value an unknown tag gets from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Both fragment tags map to one resource id, so the variant cannot be recovered from the id
     * alone.
     */
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(3);

    static {
      sKeys.put("layout-sw600dp/fragment_unsubscribe_survey_0", SurveyLayoutIds.fragment_unsubscribe_survey);
      sKeys.put("layout/fragment_unsubscribe_survey_0", SurveyLayoutIds.fragment_unsubscribe_survey);
      sKeys.put("layout/layout_unsubscribe_survey_content_0", SurveyLayoutIds.layout_unsubscribe_survey_content);
    }
  }
}
