/*
 * Binds the subscription label layout: an icon and a text view found by id, plus the root
 * LinearLayout in slot 0. The views go to the base class, which holds them, and this class only
 * tracks one dirty bit. The constructor sets that bit through invalidateAll and requests a rebind.
 * executeBindings merely clears it because no expressions are bound.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ViewBookSubscriptionLabelBindingImpl extends ViewBookSubscriptionLabelBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    // The values are slots in the array from mapBindings and must match the indices the
    // constructor casts: 1 is the icon and 2 the text.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.bookSubscriptionLabelIcon, 1);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.bookSubscriptionLabelText, 2);
  }
  // views
  private final android.widget.LinearLayout rootLayout;

  /**
   * All bits start set, so the first check of hasPendingBindings() reports pending work.
   */
  private long mDirtyFlags = -1L;

  public ViewBookSubscriptionLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Three slots: the root at 0, then the icon at 1 and the text at 2, as the ids above map them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
  }

  private ViewBookSubscriptionLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields are passed, so onFieldChange never receives a change and always returns false.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared after the lookup, which read it to fill slot 0.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // This layout has no variables, so bit 0x1 is its only dirty flag.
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


  /**
   * Returns true for any id and stores nothing, since the layout declares no variables.
   */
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
    // Clearing under the lock makes hasPendingBindings return false until invalidateAll runs
    // again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
