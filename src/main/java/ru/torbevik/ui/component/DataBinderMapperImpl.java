/*
 * Connects fifteen shared UI component layouts to their binding classes for the data binding
 * runtime. The runtime passes a layout resource id and a tagged root view. layoutIds turns the id
 * into a local index from 1 to 15, and the switch in getDataBinder checks the tag and builds that
 * layout's binding. getLayoutId maps tags back to resource ids through TAG_LAYOUT_IDS, and
 * convertBrIdToString names variable ids. component_feature is built from an array of root views,
 * so it is the only layout the array overload of getDataBinder handles. Any id not listed gives 0
 * and a null result, which leaves it to the mappers from collectDependencies.
 */
package ru.torbevik.ui.component;

import uires.ComponentLayoutIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import componentbinding.ViewCreditCountBinding;
import ru.torbevik.ui.component.binding.ComponentAuthorBindingImpl;
import ru.torbevik.ui.component.binding.ComponentAuthorLoadingBindingImpl;
import componentbinding.ViewPreviewSubscribePanelBinding;
import ru.torbevik.ui.component.binding.ComponentBookCountersBindingImpl;
import ru.torbevik.ui.component.binding.ComponentBookSeriesBindingImpl;
import ru.torbevik.ui.component.binding.ComponentBookSeriesLoadingBindingImpl;
import componentbinding.ComponentCarouselBinding;
import componentbinding.ComponentFeatureBinding;
import ru.torbevik.ui.component.binding.ComponentMobileOperatorTrialPanelBindingImpl;
import ru.torbevik.ui.component.binding.ComponentSettingsSwitchBindingImpl;
import ru.torbevik.ui.component.binding.ComponentTabsBindingImpl;
import ru.torbevik.ui.component.binding.TextViewBinding;
import componentbinding.ItemPageLoadErrorBinding;
import componentbinding.ViewBookcardBlockTitleLinkBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Fifteen entries, one per layout, numbered 1 to 15 in the order of the switch cases. An
   * unlisted id reads as 0, and the methods treat 0 as a layout of another module. A layout added
   * here also needs a case below, or getDataBinder returns null for it.
   */
  private static final SparseIntArray layoutIds;

  // Maps layout resource ids to this mapper's local layout indices
  static {
    layoutIds = new SparseIntArray(15);
    layoutIds.put(ComponentLayoutIds.component_author, 1);
    layoutIds.put(ComponentLayoutIds.component_author_loading, 2);
    layoutIds.put(ComponentLayoutIds.component_book_counters, 3);
    layoutIds.put(ComponentLayoutIds.component_book_series, 4);
    layoutIds.put(ComponentLayoutIds.component_book_series_loading, 5);
    layoutIds.put(ComponentLayoutIds.component_carousel, 6);
    layoutIds.put(ComponentLayoutIds.component_feature, 7);
    layoutIds.put(ComponentLayoutIds.component_mobile_operator_trial_panel, 8);
    layoutIds.put(ComponentLayoutIds.component_settings_switch, 9);
    layoutIds.put(ComponentLayoutIds.component_tabs, 10);
    layoutIds.put(ComponentLayoutIds.component_tabs_tab, 11);
    layoutIds.put(ComponentLayoutIds.item_page_load_error, 12);
    layoutIds.put(ComponentLayoutIds.view_bookcard_block_title_link, 13);
    layoutIds.put(ComponentLayoutIds.view_credit_count, 14);
    layoutIds.put(ComponentLayoutIds.view_preview_subscribe_panel, 15);
  }

  /**
   * Binding tags of this module's layouts (as the layout inflater sets them) to layout ids.
   */
  private static final java.util.HashMap<String, Integer> TAG_LAYOUT_IDS = new java.util.HashMap<>(15);

  static {
    // Every key ends in "_0" after its layout name, and each value matches an entry of layoutIds.
    // A layout with a tag missing here gets 0 from getLayoutId.
    TAG_LAYOUT_IDS.put("layout/component_author_0", ComponentLayoutIds.component_author);
    TAG_LAYOUT_IDS.put("layout/component_author_loading_0", ComponentLayoutIds.component_author_loading);
    TAG_LAYOUT_IDS.put("layout/component_book_counters_0", ComponentLayoutIds.component_book_counters);
    TAG_LAYOUT_IDS.put("layout/component_book_series_0", ComponentLayoutIds.component_book_series);
    TAG_LAYOUT_IDS.put("layout/component_book_series_loading_0", ComponentLayoutIds.component_book_series_loading);
    TAG_LAYOUT_IDS.put("layout/component_carousel_0", ComponentLayoutIds.component_carousel);
    TAG_LAYOUT_IDS.put("layout/component_feature_0", ComponentLayoutIds.component_feature);
    TAG_LAYOUT_IDS.put("layout/component_mobile_operator_trial_panel_0", ComponentLayoutIds.component_mobile_operator_trial_panel);
    TAG_LAYOUT_IDS.put("layout/component_settings_switch_0", ComponentLayoutIds.component_settings_switch);
    TAG_LAYOUT_IDS.put("layout/component_tabs_0", ComponentLayoutIds.component_tabs);
    TAG_LAYOUT_IDS.put("layout/component_tabs_tab_0", ComponentLayoutIds.component_tabs_tab);
    TAG_LAYOUT_IDS.put("layout/item_page_load_error_0", ComponentLayoutIds.item_page_load_error);
    TAG_LAYOUT_IDS.put("layout/view_bookcard_block_title_link_0", ComponentLayoutIds.view_bookcard_block_title_link);
    TAG_LAYOUT_IDS.put("layout/view_credit_count_0", ComponentLayoutIds.view_credit_count);
    TAG_LAYOUT_IDS.put("layout/view_preview_subscribe_panel_0", ComponentLayoutIds.view_preview_subscribe_panel);
  }

  /**
   * The layout id of a binding tag such as "layout/component_author_0"; 0 for a tag of another
   * module.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is read.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = TAG_LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Only the "_all" id (0) has a name here.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every other id gives null, so no other variable name is known to this mapper.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Each call builds a new list of dependency mappers, here the base adapters mapper and the
   * module mappers, so the runtime can consult their layouts too.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.binding.ModuleDataBinderMapper());
    result.add(new ru.torbevik.ui.binding.ModuleDataBinderMapper());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: the component_settings_switch id gives 9, and the tag
    // "layout/component_settings_switch_0" then builds ComponentSettingsSwitchBindingImpl. An id
    // from another module gives 0 and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // From here on, the id belongs to this module, so an untagged or wrongly tagged root throws
      // instead of being passed on to another mapper.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts one exact tag and throws IllegalArgumentException for any other, so an
        // unmatched tag never falls through to null.
        case  1: {
          if ("layout/component_author_0".equals(tag)) {
            return new ComponentAuthorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_author is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/component_author_loading_0".equals(tag)) {
            return new ComponentAuthorLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_author_loading is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/component_book_counters_0".equals(tag)) {
            return new ComponentBookCountersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_book_counters is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/component_book_series_0".equals(tag)) {
            return new ComponentBookSeriesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_book_series is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/component_book_series_loading_0".equals(tag)) {
            return new ComponentBookSeriesLoadingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_book_series_loading is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/component_carousel_0".equals(tag)) {
            return new ComponentCarouselBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_carousel is invalid. Received: " + tag);
        }
        // ComponentFeatureBinding takes an array of root views, so a single root is wrapped in a
        // one-element array. The same binding is built by the array overload below.
        case  7: {
          if ("layout/component_feature_0".equals(tag)) {
            return new ComponentFeatureBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for component_feature is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/component_mobile_operator_trial_panel_0".equals(tag)) {
            return new ComponentMobileOperatorTrialPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_mobile_operator_trial_panel is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/component_settings_switch_0".equals(tag)) {
            return new ComponentSettingsSwitchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_settings_switch is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/component_tabs_0".equals(tag)) {
            return new ComponentTabsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_tabs is invalid. Received: " + tag);
        }
        // The tab layout component_tabs_tab is bound by TextViewBinding, not by a class named
        // after the layout.
        case  11: {
          if ("layout/component_tabs_tab_0".equals(tag)) {
            return new TextViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for component_tabs_tab is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_page_load_error_0".equals(tag)) {
            return new ItemPageLoadErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_page_load_error is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/view_bookcard_block_title_link_0".equals(tag)) {
            return new ViewBookcardBlockTitleLinkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_bookcard_block_title_link is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/view_credit_count_0".equals(tag)) {
            return new ViewCreditCountBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_credit_count is invalid. Received: " + tag);
        }
        // Local index 15 is the last entry of layoutIds. A new layout needs both an entry there
        // and a case here.
        case  15: {
          if ("layout/view_preview_subscribe_panel_0".equals(tag)) {
            return new ViewPreviewSubscribePanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_preview_subscribe_panel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in layoutIds. Every known id either returns a binding or throws
    // inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, and it decides which binding is built.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only index 7 has a case here. Any other known layout passes the tag check and falls
        // through to null.
        case  7: {
          if ("layout/component_feature_0".equals(tag)) {
            // All roots go to ComponentFeatureBinding, so it receives the complete array, not just
            // the first view.
            return new ComponentFeatureBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for component_feature is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
