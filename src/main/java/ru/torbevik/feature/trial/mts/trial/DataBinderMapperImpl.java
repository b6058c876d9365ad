/*
 * Does for the trial panel layout of this module what the runtime needs to bind it. A root tag is
 * resolved to the panel's resource id by getLayoutId. getDataBinder takes that id through
 * layoutIds (giving local index 1), checks the tag and builds MtsTrialPanelBindingImpl. An unknown
 * id reads as 0, so the methods return null or 0 and leave the view to the dependency mappers from
 * collectDependencies.
 */
package ru.torbevik.feature.trial.mts.trial;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ru.torbevik.operator.trial.MtsTrialPanelBindingImpl;
import ru.torbevik.feature.operator.trial.panel.Layouts;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Fixed once the static block runs. An id missing from it reads back as 0, and 0 stands for "not
   * this module's layout".
   */
  private static final SparseIntArray layoutIds;

  // Maps layout resource ids to this mapper's local layout indices
  static {
    layoutIds = new SparseIntArray(1);
    layoutIds.put(Layouts.mts_trial_panel, 1);
  }

  /**
   * Returns a fresh list on each call, naming the mappers of the library modules this one builds
   * on.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Example: the panel's resource id gives 1 and continues; any other id gives 0 and goes
    // straight to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. A different tag on a view claimed by this id is an error,
          // not a fall-through.
          if ("layout/mts_trial_panel_0".equals(tag)) {
            return new MtsTrialPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mts_trial_panel is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read. The tag check that follows still
    // throws for an untagged root of the panel layout.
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
    // Layout tags end in "_0"; only the one panel layout belongs to this module.
    return "layout/mts_trial_panel_0".equals(tag) ? Layouts.mts_trial_panel : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No variables are bound, so only the "_all" id (0) has a name.
    return localId == 0 ? "_all" : null;
  }
}
