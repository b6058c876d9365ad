/*
 * Binds a layout whose root TextView is the only mapped view, holding it in a private field. The
 * constructor clears the root's tag, registers the root, and sets one dirty bit through
 * invalidateAll. executeBindings clears that bit and binds nothing, so hasPendingBindings is true
 * only between an invalidation and the next rebind.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds a layout whose only view is the root TextView, so no id map is needed.
 */
public class ViewReaderSettingsThemeListItemBindingImpl extends ViewReaderSettingsThemeListItemBinding  {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final android.widget.TextView textView;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // With a null id map, only the root is found, which is why the bindings array has size 1.
    sViewsWithIds = null;
  }

  public ViewReaderSettingsThemeListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // A count of 1 gives an array with just slot 0, which the private constructor casts to
    // TextView. A root of any other type would throw ClassCastException.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ViewReaderSettingsThemeListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.textView = (android.widget.TextView) bindings[0];
    // Clears the layout tag so it is not read again as a binding marker.
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


  /**
   * Every id is reported as set and nothing is stored.
   */
  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
