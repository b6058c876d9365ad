/*
 * Fills the podcast-list base from an inflated tree. The static block maps ten ids to slots 1 to
 * 10, the public constructor collects them and the root into an 11-slot array, and the private
 * constructor casts each slot to the type the base expects. After setting the root tag it calls
 * invalidateAll, so one rebind is pending. executeBindings then only clears mDirtyFlags, because
 * nothing is bound.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * A concrete binding that fills the podcast list base with views mapped by books_list and
 * podcasts_list ids. It has no expressions.
 */
public class FragmentPodcastListBindingImpl extends FragmentPodcastListBinding  {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  /**
   * Every method that touches it holds the object's lock, and zero means no rebind is pending.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers must match the indices cast in the private constructor.
    sViewsWithIds.put(ru.torbevik.R.id.books_list_appbar, 1);
    sViewsWithIds.put(ru.torbevik.R.id.books_list_toolbar_layout, 2);
    sViewsWithIds.put(ru.torbevik.R.id.podcasts_list_subtitle, 3);
    sViewsWithIds.put(ru.torbevik.R.id.podcasts_list_toolbar, 4);
    sViewsWithIds.put(ru.torbevik.R.id.filterMenuLayoutWrapper, 5);
    sViewsWithIds.put(ru.torbevik.R.id.filterMenuLayout, 6);
    sViewsWithIds.put(ru.torbevik.R.id.filterChangeDot, 7);
    sViewsWithIds.put(ru.torbevik.R.id.recycler, 8);
    sViewsWithIds.put(ru.torbevik.R.id.status_root, 9);
    sViewsWithIds.put(ru.torbevik.R.id.status, 10);
  }

  public FragmentPodcastListBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 11 is the highest slot, 10, plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  /**
   * The casts run in base-parameter order. For example, slot 7 (filterChangeDot) comes third and
   * slot 9 (status_root) comes last as the ScrollView. A slot whose view has another type throws
   * ClassCastException here.
   */
  private FragmentPodcastListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (ru.torbevik.ui.views.StatusView) bindings[10]
        , (android.widget.ScrollView) bindings[9]
        );
    // The coordinator is the root in slot 0. Its tag is cleared before setRootTag.
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit. It forces a single initial executeBindings.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The lock makes this read see the latest write from invalidateAll or executeBindings,
    // whichever thread made it.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Accepts any variable id and value without storing them, and returns true.
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are bound.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
