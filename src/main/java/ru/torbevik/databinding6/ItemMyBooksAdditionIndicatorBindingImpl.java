/*
 * Binds a layout whose views are all static. mapBindings fills a four-slot array from the root and
 * the ids below; the root FrameLayout is kept here and the three child views go to the base class.
 * The layout declares no variables, so setVariable stores nothing and executeBindings only clears
 * the flag that invalidateAll set.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the add and remove buttons with a progress view. The FrameLayout root in slot 0 is kept
 * privately because the parent has no field for it.
 */
public class ItemMyBooksAdditionIndicatorBindingImpl extends ItemMyBooksAdditionIndicatorBinding  {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final FrameLayout rootLayout;

  /**
   * Starts with every bit set, so the binding reports pending work as soon as its fields are
   * initialized; the constructor's invalidateAll then narrows the value to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is the index in the bindings array that the view with that id fills, and the
    // constructor casts slots 1 to 3 by these same indexes.
    sViewsWithIds.put(ru.torbevik.R.id.my_books_add, 1);
    sViewsWithIds.put(ru.torbevik.R.id.my_books_remove, 2);
    sViewsWithIds.put(ru.torbevik.R.id.progressView, 3);
  }

  public ItemMyBooksAdditionIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The size 4 covers slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemMyBooksAdditionIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.ProgressBar) bindings[3]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit this binding uses. Setting it makes hasPendingBindings true
        // until executeBindings runs.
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


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts every id without storing anything, since the layout declares no variables.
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
