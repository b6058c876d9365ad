/*
 * Supplies the concrete binding for the stories component. The public constructor has mapBindings
 * fill a two-slot array. The private one hands slot 1 to itemsView, keeps slot 0 as the root
 * FrameLayout, tags the root and calls invalidateAll. The single dirty bit then marks the initial
 * pass as pending until executeBindings clears it, and hasPendingBindings reports this.
 */
package ru.torbevik.stories.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.feature.stories.ViewIds;

/**
 * This layout has no variables and no observed fields, so apart from the initial pass every rebind
 * has nothing to do.
 */
public class ComponentStoriesViewBindingImpl extends ComponentStoriesViewBinding  {

  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes =   null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 1 of the bindings array is the view with this id; the constructor casts bindings[1] to
    // RecyclerView, so the two must stay in step.
    sViewsWithIds.put(ViewIds.itemsView, 1);
  }
  /**
   * Starts with all bits set so the binding counts as pending until the first pass clears it.
   */
  private long mDirtyFlags = -1L;
  // views
  private final FrameLayout mboundView0;

  public ComponentStoriesViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: index 0 is the root FrameLayout, index 1 is the list.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ComponentStoriesViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    // initialize components
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clearing the tag drops the marker used to find bound views, so the tag is left free.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first pass; before it runs, hasPendingBindings is true from the flag set here
    // or from its initial -1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding has; it marks the full initial rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // This layout has no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields, so this always reports no change.
    return false;
  }
    /**
     * Executes pending data bindings
     */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is bound here, so the pass only clears the dirty state.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Trace: the flag goes from -1 to 1 in invalidateAll, then to 0 in executeBindings; only the
    // last value makes this false.
    return false;
  }
}
