/*
 * Maps this module's two layouts to their binding classes for the data binding library, and lists
 * the mappers of other modules to consult for layouts it does not own. getDataBinder turns a
 * layout resource id into a local case number through layoutIdMap, then checks the root view's tag
 * before building a binding. getLayoutId goes the other way, from tag to resource id. Both tables
 * must list the same layouts and tags, or one direction would find a layout that the other misses.
 */
package ru.torbevik.feature.actors.list;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import ku.ActorsListIds;

import mu.FragmentActorsListBinding;
import mu.ListItemActorBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to local case number 1 or 2. SparseIntArray.get returns 0 for an absent
   * key, which is why callers test for a value above 0.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(2);

  static {
    layoutIdMap.put(ActorsListIds.fragment_actors_list, 1);
    layoutIdMap.put(ActorsListIds.list_item_actor, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each listed mapper covers another module's layouts; the capacity of 5 matches the five
    // entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new ru.torbevik.feature.statistic.article.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.component.DataBinderMapperImpl());
    result.add(new ru.torbevik.ui.utils.DataBinderMapperImpl());
    result.add(new ru.torbevik.uikit.master.component.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id from another module yields 0 here, so the method falls through to return null
    // and leaves that layout to other mappers.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly. For example, a list_item_actor view passed with the
          // fragment's layout id lands in case 1 and throws below.
          if("layout/fragment_actors_list_0".equals(tag)) {
            return new FragmentActorsListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_actors_list is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/list_item_actor_0".equals(tag)) {
            return new ListItemActorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_actor is invalid. Received: " + tag);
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
      // Only the first view's tag is checked, and for any layout this method ends by returning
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
    // Only id 0 has a name; any other id gives null from SparseArray.get.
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
    // Unknown tags are absent from the map and give null, which is turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_actors_list_0", ActorsListIds.fragment_actors_list);
      sKeys.put("layout/list_item_actor_0", ActorsListIds.list_item_actor);
    }
  }
}
