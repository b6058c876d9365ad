/*
 * Binds the loading placeholder layout, which maps a root FrameLayout and an image view but binds
 * no data. invalidateAll sets one dirty bit and requests a rebind, executeBindings only clears the
 * bits, and hasPendingBindings reports whether any remain. The single pass scheduled from the
 * constructor therefore settles the binding.
 */
package ru.torbevik.stories.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.torbevik.feature.stories.ViewIds;

/**
 * Has no variables, so like the stories list binding it only clears its dirty state.
 */
public class ComponentStoryPreviewLoadingBindingImpl extends ComponentStoryPreviewLoadingBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes =   null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 1 must match the AppCompatImageView cast in the constructor.
    sViewsWithIds.put(ViewIds.storyPreviewImage, 1);
  }
  /**
   * Starts with every bit set, so the binding counts as pending until its first pass.
   */
  private long mDirtyFlags = -1L;
  // views
  private final FrameLayout mboundView0;

  public ComponentStoryPreviewLoadingBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root FrameLayout and the image.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ComponentStoryPreviewLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        );
    // initialize components
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the one pass that clears the dirty state.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and marks the initial rebind.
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
    // No field is observed, so no change notice can mark this binding dirty.
    return false;
  }
    /**
     * Executes pending data bindings
     */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions are bound; clearing the flag makes y() report nothing pending.
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            // True from construction until the first executeBindings runs.
            return true;
        }
    }
    return false;
  }
}
