/*
 * Supplies the concrete binding for the identity type component. The public constructor lets
 * mapBindings gather the root, icon and text into a three-slot array. The private one passes them
 * on to the superclass, tags the root and calls invalidateAll. That call sets the one dirty bit
 * and requests a rebind; executeBindings later clears the bit, and hasPendingBindings reports
 * whether that has happened yet.
 */
package ru.torbevik.resources.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.databinding4.ViewIds;

/**
 * No variables are declared for this layout, so bindings only track one dirty bit and
 * executeBindings has nothing to apply.
 */
public class ComponentIndentityTypeBindingImpl extends ComponentIndentityTypeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The values 1 and 2 are the slots in the mapBindings array; they must match the casts in the
    // private constructor (slot 0 is the root).
    sViewsWithIds.put(ViewIds.identityIcon, 1);
    sViewsWithIds.put(ViewIds.identityText, 2);
  }

  /**
   * Starts with every bit set, so a pending state exists from field initialisation; the
   * constructor then narrows it to 1.
   */
  private long mDirtyFlags = -1L;

  public ComponentIndentityTypeBindingImpl(DataBindingComponent example, View view) {
    // Three slots: root, icon and text. Changing the count without updating sViewsWithIds and the
    // casts breaks the mapping.
    this(example, view, mapBindings(example, view, 3, sIncludes, sViewsWithIds));
  }

  private ComponentIndentityTypeBindingImpl(DataBindingComponent example, View view, Object[] arr) {
    // Slot 0 goes to the root parameter, so the root field and the view given to this constructor
    // are the same LinearLayout.
    super(example, view, 0, (AppCompatImageView)arr[1], (LinearLayout)arr[0], (AppCompatTextView)arr[2]);
    // Clears the binding tag from the root view, then tags the outer view so it can later be found
    // by DataBindingUtil.
    this.root.setTag(null);
    setRootTag(view);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only bit 0; with no variables there are no other flags to mark.
      mDirtyFlags = 0x1L;
    }
    // Runs outside the lock and after the flag is stored, so the scheduled pass sees the bit
    // already set.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set flag means a rebind is still pending; reads happen under the same lock as writes.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables: nothing to set, and the call reports success as the
    // generated bindings of variable-free layouts do.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole work: there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
