/*
 * Builds data-binding objects for a single layout and names the other mappers to consult as
 * dependencies. A layout resource id is turned by INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * case number, which getDataBinder switches on after checking the root view's tag. getLayoutId
 * maps that tag back to the resource id. Unknown ids and tags produce null or 0 rather than an
 * error.
 */
package ru.torbevik.megafon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class MegafonDataBinderMapper extends DataBinderMapper {
  final static int LAYOUT_MEGAFONTRIALPANEL = 1;


  /**
   * SparseIntArray.get returns 0 for an absent key, so local numbers start at 1 and 0 means the id
   * is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(MegafonLayoutResources.megafon_trial_panel, LAYOUT_MEGAFONTRIALPANEL);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.ComponentDataBinderMapper());
    result.add(new ru.torbevik.MybookDataBinderMapper());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A zero from the lookup skips the tag check and goes straight to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MEGAFONTRIALPANEL: {
          // A root with a tag that is any other string reaches the IllegalArgumentException below
          // and is not bound.
          if ("layout/megafon_trial_panel_0".equals(tag)) {
            return new ru.torbevik.feature.mobileoperator.megafon.panel.databinding.MegafonTrialPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for megafon_trial_panel is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // No layout here has several roots. The method returns null in every case but one: a non-empty
    // array for a known layout whose first root has no tag, which throws.
    if(view == null || view.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || view[0].getTag() != null) return null;
    throw new RuntimeException("view must have a tag");
  }

  @Override
  public int getLayoutId(String tag) {
    // Layout tags end in "_0"; only megafon_trial_panel belongs to this module.
    return "layout/megafon_trial_panel_0".equals(tag) ? MegafonLayoutResources.megafon_trial_panel : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The panel layout binds no variables, so only the "_all" id (0) has a name.
    return localId == 0 ? "_all" : null;
  }
}
