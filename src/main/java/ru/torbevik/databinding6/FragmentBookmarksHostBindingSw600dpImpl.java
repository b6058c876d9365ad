/*
 * Binds the wide-screen form of the bookmarks host, a LinearLayout root that adds outer_view to
 * the app bar, toolbar, tabs and content container. It fills the same FragmentBookmarksHostBinding
 * base as the narrow form, supplying outer_view where the narrow form passes null. With no
 * variables, invalidateAll sets the single dirty bit, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentBookmarksHostBindingSw600dpImpl extends FragmentBookmarksHostBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    // outer_view takes slot 1, so appbar and the rest sit one slot higher than in the narrow form.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.outer_view, 1);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.appbar, 2);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.toolbar, 3);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.toolbar_tabs, 4);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.container, 5);
  }
  // views
  private final android.widget.LinearLayout rootLayout;

  /**
   * Starts fully dirty, and executeBindings() clears it on the first execution.
   */
  private long mDirtyFlags = -1L;

  public FragmentBookmarksHostBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root at 0, then the ids 1 to 5 from the map above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private FragmentBookmarksHostBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not the index order: 2, 5, 1, 3, 4.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (android.widget.FrameLayout) bindings[5]
        , (android.view.View) bindings[1]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (ru.torbevik.ui.component.TabsView) bindings[4]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared once the bindings array has been filled.
    this.rootLayout.setTag(null);
    // Stores this binding on the root so it can be found later from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, since the layout has no variables or includes.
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
    // Reports every id as set; there is no variable to store.
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields, so always false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass; nothing is written to the views.
      mDirtyFlags = 0;
    }
  }
}
