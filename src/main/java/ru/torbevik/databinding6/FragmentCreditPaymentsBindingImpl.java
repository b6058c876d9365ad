/*
 * Maps the credit payments layout's views into a slot array and hands them to the base
 * constructor, keeping the root privately. It declares no bound variables and observes nothing, so
 * its dirty-flag cycle only records that a first pass is due. The constructor's invalidateAll sets
 * one bit and schedules a rebind, and executeBindings clears that bit without touching any view.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Fills the credit payments base from the list screen layout. The ConstraintLayout root is kept
 * privately.
 */
public class FragmentCreditPaymentsBindingImpl extends FragmentCreditPaymentsBinding  {
  private static final IncludedLayouts sIncludes;
  /**
   * Keys are view ids and values are indices into the array that mapBindings returns; slot 0 is
   * the root, so the ids start at 1.
   */
  private static final SparseIntArray sViewsWithIds;
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, so the binding counts as pending before the constructor's
   * invalidateAll narrows the flags to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ru.torbevik.R.id.close, 1);
    sViewsWithIds.put(ru.torbevik.R.id.back, 2);
    sViewsWithIds.put(ru.torbevik.R.id.title, 3);
    sViewsWithIds.put(ru.torbevik.R.id.swipeRefreshLayout, 4);
    sViewsWithIds.put(ru.torbevik.R.id.list, 5);
    sViewsWithIds.put(ru.torbevik.R.id.statusView, 6);
  }

  public FragmentCreditPaymentsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 covers slots 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentCreditPaymentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (back) comes before slot 1 (close) to match the parent's backButton and closeButton
    // order.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (ru.torbevik.ui.views.StatusView) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    // The cast requires the layout root to be a ConstraintLayout; any other root type would throw
    // ClassCastException here.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the layout tag comes before setRootTag, which then marks the root as belonging to
    // this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is assigned rather than ORed, because a full invalidation replaces any partial
        // state; only this one bit is ever used here.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // The check reads the flags under the same lock that invalidateAll and executeBindings
        // write them, so it never sees a half-finished update.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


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
    // With no expressions in the layout, running the bindings only resets the flags.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
