/*
 * Answers every binding lookup with nothing: a null binding for any layout id and 0 for any tag.
 * The only parts that do work are the BR name table, which knows just id 0 as "_all", and the
 * dependency list, which passes lookups on to the mapper of the base adapters.
 */
package ru.torbevik.core.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder mapper of the core module, which the filter module's mapper names as a dependency. The
 * core module has no data-bound layouts of its own, so it binds nothing and only hands on the base
 * adapters' mapper (the form the data binding compiler generates for such a module).
 */
public class CoreDataBinderMapper extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table gives null, which is what SparseArray.get returns for a
    // missing key.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is made on each call, sized for its single entry.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
