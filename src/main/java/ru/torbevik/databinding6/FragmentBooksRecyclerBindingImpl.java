/*
 * Builds the books list binding from a ten-slot array: mapBindings puts the coordinator root at 0
 * and the nine id-mapped views at 1 to 9. The private constructor passes them in the base's
 * parameter order. With no variables or observed fields, the single dirty bit only records whether
 * a pass is owed; invalidateAll sets it and executeBindings clears it.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Fills the books-list base class, which stores only the coordinator.
 */
public class FragmentBooksRecyclerBindingImpl extends FragmentBooksRecyclerBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Built once in the static block; each index must match a cast in the private constructor.
   */
  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.books_list_appbar, 1);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.books_list_toolbar_layout, 2);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.books_list_subtitle, 3);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.books_list_toolbar, 4);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.refresh, 5);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.recycler, 6);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.refresh_status, 7);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.status_root, 8);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.status, 9);
  }

  /**
   * Starts fully dirty, and executeBindings() clears it to zero.
   */
  private long mDirtyFlags = -1L;

  public FragmentBooksRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Ten slots: the coordinator root at 0, then the ids 1 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentBooksRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the base parameters: refresh comes from 5, refreshStatus from 7, status
    // from 9 and statusRoot from 8.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
        , (ru.torbevik.ui.views.StatusView) bindings[9]
        , (android.widget.ScrollView) bindings[8]
        );
    // rootCoordinator is the root view, so its tag is the one cleared.
    this.rootCoordinator.setTag(null);
    // Attaches this binding to the root view after its layout tag is gone.
    setRootTag(root);
    // Done last, once the base has stored the coordinator, so the first pass is requested on a
    // complete binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, since the layout has no variables.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock as every write, so a change from another thread is seen.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Returns true for every id even though nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change can reach here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
