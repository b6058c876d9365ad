/*
 * Answers every lookup with a fixed value and holds no tables: no binding, layout id 0, and only
 * BR id 0 named. Its single dependency, the base adapters' mapper, is where layouts are then
 * looked for.
 */
package ru.torbevik.feature.subscription;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of the subscription module, in the form the data-binding compiler writes
 * it. None of the module's layouts is data-bound in this tree, so it binds nothing and hands every
 * layout on to the base adapters' mapper; the mappers of the catalog, actors, articles, magazine and
 * paywall modules list it among their dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Null for any layout id and view: no binding is created by this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The array form likewise returns null, even for a null or empty array.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 for every tag, null included, which the runtime reads as no layout known here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only the "_all" id (0) exists when no layout binds a variable.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
