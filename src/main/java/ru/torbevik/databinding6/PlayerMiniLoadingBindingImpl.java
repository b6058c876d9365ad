/*
 * Toggles the visibility of a root FrameLayout from the boolean checked variable. setChecked or
 * setVariable store the value, set a dirty bit and request a rebind. executeBindings later takes
 * and clears the bits under the lock and applies visibleOrGoneIf to the frame. The constructor
 * marks everything dirty through invalidateAll, so the first pass always applies the current
 * value.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.ui.common.ViewVisibilityKt;

public class PlayerMiniLoadingBindingImpl extends PlayerMiniLoadingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts as -1, so every bit is set until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public PlayerMiniLoadingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null because only the root view is looked up.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private PlayerMiniLoadingBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
        );

        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked block means a setChecked that arrives after this
        // point leaves its bit set for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to false, so the frame is gone until checked is set true.
        boolean checkedBooleanChecked = false;

        checkedBooleanChecked = checked;
        // 0x1 is set by setChecked and 0x2 by invalidateAll; either re-applies visibility.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewVisibilityKt.visibleOrGoneIf(this.mboundView0, checkedBooleanChecked);
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }




    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the checked id is accepted. safeUnbox turns a null Boolean into false, and any
        // other id returns false so the caller knows nothing was set.
        if (ru.torbevik.BR.checked == variableId) {
            setChecked(ViewDataBinding.safeUnbox((java.lang.Boolean) variable));
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        return false;
    }
    @Override
    public void setChecked(boolean checked) {
        // For example, setChecked(true) leaves the flags at 0x1 or 0x3. Masked with 0x3 this is
        // non-zero, so the next executeBindings applies true to the frame.
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the checked property changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

}
