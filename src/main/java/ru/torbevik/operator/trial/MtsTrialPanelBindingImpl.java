/*
 * Builds the binding for the trial panel. mapBindings walks the inflated views into a two-slot
 * array, and the private constructor takes the root frame and the panel from it. The dirty flag is
 * then passed between invalidateAll, executeBindings and hasPendingBindings under the object's
 * lock, and a new binding stays pending until its first executeBindings.
 */
package ru.torbevik.operator.trial;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.feature.operator.trial.panel.ViewIds;
import ru.torbevik.ui.views.MobileOperatorTrialPanel;

/**
 * Concrete binding for a layout with no bound variables. Its only state is the dirty flag, and
 * binding does nothing beyond clearing it.
 */
public class MtsTrialPanelBindingImpl extends MtsTrialPanelBinding {

    /**
     * The layout includes no other layouts, so there is nothing to map for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slot 0 is left for the root frame.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The panel lands in slot 1, which is the index the private constructor casts to the panel
        // type.
        sViewsWithIds.put(ViewIds.mtsTrialPanel, 1);
    }
    /**
     * The root view of the layout, taken from slot 0; it must be a FrameLayout, or the cast in the
     * constructor fails.
     */
    @NonNull
    private final FrameLayout frame;
        /**
         * Starts as -1, so every bit is set and the binding counts as pending until the first
         * executeBindings.
         */
        private long mDirtyFlags = -1;

    public MtsTrialPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 2 slots: index 0 is the root frame and index 1 is the panel.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    /**
     * This is also the last step of the private constructor, so every new binding starts with a
     * rebind requested.
     */
    @Override
    public void invalidateAll() {
        // The flag is written under the lock because rebinds may be scheduled from a different
        // thread than the one that executes them.
        synchronized(this) {
                // hasPendingBindings only tells zero from nonzero, so 1 marks a pending bind just
                // as the initial -1 does.
                mDirtyFlags = 1;
        }
        // Schedules executeBindings, which clears the flag again.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (the local field count is 0), so no change ever triggers
        // a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        // No variables exist to push into views, so binding only marks the state as clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings write under, so the
        // answer reflects the latest of those calls.
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * bindings comes from mapBindings in the public constructor, with the root at index 0 and the
     * panel at the index set in sViewsWithIds.
     */
    private MtsTrialPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The local field count of 0 matches the empty onFieldChange.
        super(bindingComponent, root, 0
            , (MobileOperatorTrialPanel) bindings[1]
            );
        this.frame = (FrameLayout) bindings[0];
        // Clears the layout tag that the binding library reads while mapping, so the root view
        // does not keep it.
        this.frame.setTag(null);
            // Tags the root with this binding, so the binding can later be looked up from the
            // view.
            setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

}
