/*
 * Binds view_additional_settings by mapping a title TextView and three SettingsRow views through
 * mapBindings into slots 1 to 4, then handing them to the base constructor. Nothing is observed,
 * so the only state is a dirty flag. invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings tests it, all under the instance lock.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.feature.settings.presentation.component.SettingsRow;

/**
 * Binding for a root LinearLayout holding a title TextView and three SettingsRow views; it has no
 * variables, so a rebind only clears the dirty flags.
 */
public class ViewAdditionalSettingsBindingImpl extends ViewAdditionalSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * Holds -1 only briefly in the constructor. After that it is 1 while a rebind is pending and 0
     * after executeBindings.
     */
    private long mDirtyFlags;

    public ViewAdditionalSettingsBindingImpl(@NonNull DataBindingComponent component, @NonNull View view) {
        // The 5 is the size of the bound-view array: slot 0 is the root, slots 1 to 4 come from
        // the ids mapped in the static block.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private ViewAdditionalSettingsBindingImpl(DataBindingComponent component, View v, Object[] objects) {
        // The array indexes must match the sViewsWithIds values: 1 is the title, 2 to 4 are the
        // devices, language and notifications rows.
        super(component, v, 0, (SettingsRow) objects[2], (SettingsRow) objects[3], (SettingsRow) objects[4], (TextView) objects[1]);

        // Setting -1 first and then calling invalidateAll leaves the flag at 1, so
        // hasPendingBindings reports true until the first rebind.
        mDirtyFlags = -1L;
        mRootLayout = (LinearLayout) objects[0];
        mRootLayout.setTag(null);

        setRootTag(v);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because nothing else can mark this binding dirty.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }


    /**
     * Accepts every variable id as set without storing anything, since the layout has no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds.put(R.id.view_support_info_title, 1);
        sViewsWithIds.put(R.id.view_additional_devices, 2);
        sViewsWithIds.put(R.id.view_additional_language, 3);
        sViewsWithIds.put(R.id.view_additional_notifications, 4);
    }
}
