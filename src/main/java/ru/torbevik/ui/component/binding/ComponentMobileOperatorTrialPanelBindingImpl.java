/*
 * Builds the trial panel binding. The public constructor calls mapBindings with the ID map, which
 * yields six slots. The private constructor casts them into the base constructor's parameters,
 * clears the root's plain tag, attaches this binding with setRootTag and calls invalidateAll. The
 * layout has no variables, so the cycle is always the same: invalidateAll sets mDirtyFlags to 1
 * and requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.ui.component.ButtonView;
import ru.torbevik.ui.component.ComponentIds;

/**
 * Binds the trial button layout. It declares no variables, so binding work is limited to clearing
 * the dirty flag.
 */
public class ComponentMobileOperatorTrialPanelBindingImpl extends ComponentMobileOperatorTrialPanelBinding {

    /**
     * Null, so mapBindings finds no included bound layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is the view's index in the array from mapBindings. The private constructor
        // casts by these indices, so renumbering one means changing its cast too. Index 0 is the
        // root.
        sViewsWithIds.put(ComponentIds.titleFirstLineView, 1);
        sViewsWithIds.put(ComponentIds.titleSecondLineView, 2);
        sViewsWithIds.put(ComponentIds.logoView, 3);
        sViewsWithIds.put(ComponentIds.activateTrialButton, 4);
        sViewsWithIds.put(ComponentIds.conditionTextView, 5);
    }

    /**
     * Starts with all bits set, so a new binding reports pending bindings until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ComponentMobileOperatorTrialPanelBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus the five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writing 1 replaces whatever was there, including the initial -1, so the flags are
            // exactly 1 after construction.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * This layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens inside the lock, matching the locked writes. For example, it
            // returns true right after construction and false after the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ComponentMobileOperatorTrialPanelBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Slots are passed in the base constructor's order. buttonRoot comes from slot 4
        // (activateTrialButton), labelView from 5 (conditionTextView) and iconView from 3
        // (logoView). The two text views come from 1 and 2, and root comes from 0.
        super(bindingComponent, root, 0, (ButtonView) bindings[4],
                (TextView) bindings[5],
                (AppCompatImageView) bindings[3],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (ConstraintLayout) bindings[0]);
        // Clears the root tag before setRootTag stores this binding on the root.
        this.root.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
