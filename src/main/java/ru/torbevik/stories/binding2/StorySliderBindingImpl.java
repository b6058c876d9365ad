/*
 * Concrete binding that maps the inflated story slider tree into three slots and tracks pending
 * work with a dirty-flag bit set. mapBindings fills slot 0 with the root BlurLayout and slots 1
 * and 2 with the views that sViewsWithIds lists; the constructor then marks the binding dirty and
 * requests a rebind. executeBindings only clears the flags, since no view reads the view model.
 */
package ru.torbevik.stories.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;

import io.alterac.blurkit.BlurLayout;
import ru.torbevik.feature.stories.ViewIds;
import ru.torbevik.stories.binding.StoryLimits;
import ru.torbevik.feature.stories.presentation.slider.StorySliderViewModel;

public class StorySliderBindingImpl extends StorySliderBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes =   null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ViewIds.frameView, 1);
    sViewsWithIds.put(ViewIds.storyViewPager, 2);
  }
  /**
   * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  private final BlurLayout mboundView0;

  public StorySliderBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private StorySliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[1]
        , (ViewPager2) bindings[2]
        );
    // initialize components
    this.mboundView0 = (BlurLayout) bindings[0];
    // Clears the root's tag, then setRootTag attaches this binding to root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Unknown ids return false so callers can tell the variable does not belong to this layout.
    boolean variableSet = true;
    // StoryLimits.maxCount is the variable id the setter notifies with.
    if (StoryLimits.maxCount == variableId) {
      setViewModel((StorySliderViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewModel(StorySliderViewModel ViewModel) {
    // No dirty bit is set here, so storing a new view model requests no rebind.
    this.mViewModel = ViewModel;
  }
    /**
     * Executes pending data bindings
     */
  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Stays true from invalidateAll until executeBindings resets the flags to 0.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
}
