/*
 * Binds the Megafon trial panel layout, which has no variables. mapBindings walks the inflated
 * tree into a two-slot array, with the root frame at 0 and the view whose id is
 * R.id.megafonTrialPanel at 1, and the constructor keeps both. Dirty flags follow the
 * ViewDataBinding cycle: invalidateAll sets them, executeBindings clears them, and no view is
 * written in between.
 */
package ru.torbevik.feature.mobileoperator.megafon.panel.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.megafon.MegafonLayoutResources;
import ru.torbevik.ui.views.MobileOperatorTrialPanel;

/**
 * Binding for megafon_trial_panel: a frame holding the single trial panel view, with no bound
 * variables (the form of MtsTrialPanelBindingImpl for the MTS panel).
 */
public class MegafonTrialPanelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Tells mapBindings which slot each id goes to; index 1 is where the constructor reads
     * trialPanel.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.megafonTrialPanel, 1);
    }

    @NonNull
    public final MobileOperatorTrialPanel trialPanel;
    @NonNull
    private final FrameLayout frame;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 1; any non-zero
     * value means a pass is pending.
     */
    private long mDirtyFlags = -1;

    public MegafonTrialPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the bindings array: one slot for the root and one for the panel.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MegafonTrialPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 0 local observable fields, since there is nothing to watch.
        super(bindingComponent, root, 0);
        this.trialPanel = (MobileOperatorTrialPanel) bindings[1];
        this.frame = (FrameLayout) bindings[0];
        // Clears the frame's tag before setRootTag records the binding on the root.
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static MegafonTrialPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal inflates the layout and creates its binding; the layout id comes from
        // MegafonLayoutResources, not R.
        return ViewDataBinding.inflateInternal(inflater, MegafonLayoutResources.megafon_trial_panel, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, and hasPendingBindings turns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
