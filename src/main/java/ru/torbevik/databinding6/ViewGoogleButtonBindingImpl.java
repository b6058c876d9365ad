/*
 * Binds view_google_button when the layout inflates to several top-level views. mapBindings
 * searches all roots for four slots: the root layout at 0, the tagged progress bar at 1, and the
 * icon and text found by id at 2 and 3. The views are handed to the base class, the lookup tags
 * are cleared, and a single dirty bit marks a pending rebind.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * This binding inflates from several root views rather than a single root.
 */
public class ViewGoogleButtonBindingImpl extends ViewGoogleButtonBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    // These slot numbers start at 2 because slots 0 and 1 hold views found through tags rather
    // than ids.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.icon, 2);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.text, 3);
  }
  // views
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  /**
   * E reads four slots across all the roots; index 0 is the root layout and 1 the progress bar.
   */
  public ViewGoogleButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots) {
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, INCLUDES, VIEWS_WITH_IDS));
  }

  /**
   * roots must hold at least one view, since roots[0] is read as the base root. Clearing
   * buttonProgress's tag must come after super, which is what assigns that field.
   */
  private ViewGoogleButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The first root is passed as the base root, and setRootTag(roots) later registers all of them.
    super(bindingComponent, roots[0], 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    // The progress bar is found by its tag, not its id, so the tag is cleared like the root's.
    this.buttonProgress.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Q is the multi-root counterpart of P.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, since there is no include or variable.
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
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only the flag is cleared. The views keep whatever state callers set on them.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
