/*
 * Implements the settings switch binding. The public constructor has mapBindings gather the root
 * ConstraintLayout and six ID-mapped views into seven slots. The private constructor casts them
 * into the base constructor, which keeps title, description, switch and progress as public fields.
 * The root is kept privately, its plain tag is cleared, this binding is attached with setRootTag,
 * and invalidateAll is called. With no variables, mDirtyFlags is the only state: invalidateAll
 * sets it to 1, executeBindings clears it and hasPendingBindings reads it, each under this
 * binding's lock.
 */
package ru.torbevik.ui.component.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.torbevik.ui.component.ComponentIds;

public class ComponentSettingsSwitchBindingImpl extends ComponentSettingsSwitchBinding {

    /**
     * Null, so mapBindings creates no bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Values are indices 1 to 6 in the mapBindings result, and index 0 is the root
        // ConstraintLayout. The casts in the private constructor depend on these numbers.
        sViewsWithIds.put(ComponentIds.layout, 1);
        sViewsWithIds.put(ComponentIds.title, 2);
        sViewsWithIds.put(ComponentIds.description, 3);
        sViewsWithIds.put(ComponentIds.switch_view, 4);
        sViewsWithIds.put(ComponentIds.progress, 5);
        sViewsWithIds.put(ComponentIds.horizontal_guideline, 6);
    }

    /**
     * All bits set until the first executeBindings, so hasPendingBindings is true right after
     * construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * Private, and read only in the constructor to clear its tag.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public ComponentSettingsSwitchBindingImpl(
            @NonNull DataBindingComponent bindingComponent, @NonNull View root
    ) {
        // Seven slots: the root plus six mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the initial -1 with the single bit. The constructor's own call to this
            // method is what sets the flags to 1 before first use.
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
            // Example: true straight after construction because the flags are 1, and false once
            // executeBindings has run.
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // There are no observable variables, so a field change never triggers a rebind.
        return false;
    }

    /**
     * bindings[4] holds the view mapped from switch_view and becomes switchView. bindings[5] holds
     * progress and becomes progressView.
     */
    private ComponentSettingsSwitchBindingImpl(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @Nullable Object[] bindings
    ) {
        // Arguments follow the superclass parameter order, not index order. For example,
        // description (3) comes first and title (2) comes last.
        super(bindingComponent, root, 0, (MaterialTextView) bindings[3],
                (Guideline) bindings[6],
                (LinearLayout) bindings[1],
                (CircularProgressIndicator) bindings[5],
                (SwitchCompat) bindings[4],
                (MaterialTextView) bindings[2]);
        // The root is held here because the superclass keeps no field for it.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's plain tag before setRootTag attaches this binding to the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Runs last, so the rebind is requested only after every view field is assigned.
        invalidateAll();
    }
}
