/*
 * Builds the bookmarks binding from an inflated view tree. The public constructor has
 * ViewDataBinding.mapBindings collect the root and the two id-mapped views into an array, and the
 * private constructor casts those slots into the base fields. With no variables or observables,
 * the dirty flag is the only state. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Maps the recycler and the empty state onto the base's list and container fields.
 */
public class FragmentPlayerBookmarksBindingImpl extends FragmentPlayerBookmarksBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Maps each view id to its slot in the bindings array, and slot 0 is left for the root.
   */
  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.audio_bookmarks_empty_state, 1);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.audio_bookmarks_recycler, 2);
  }
  // views
  private final android.widget.LinearLayout rootLayout;

  /**
   * Every bit starts set, so the first call to hasPendingBindings() reports pending work.
   */
  private long mDirtyFlags = -1L;

  public FragmentPlayerBookmarksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots: the root, then the empty state at 1 and the recycler at 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentPlayerBookmarksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] must be a FrameLayout and bindings[2] a RecyclerView, or the casts throw.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    // Slot 0 holds the root view, so the root must be a LinearLayout for this cast to pass.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared after the view lookup has read it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Narrows the flags to 0x1 and schedules a rebind, so hasPendingBindings stays true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // No variables are bound, so bit 0x1 only marks the first pass.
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


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Stores nothing and returns true whatever id or value is passed.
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
