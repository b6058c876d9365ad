/*
 * Binding for the filter-change dot row, which has no variables. mapBindings locates the root in
 * slot 0 and the dot by id in slot 1, and the constructor hands both to the base class.
 * invalidateAll sets the single bit and requests a pass, executeBindings clears it, and
 * hasPendingBindings reports whether that pass is still outstanding.
 */
package ru.torbevik.feature.filters.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.filter.databinding.ViewIds;

/**
 * Has no data variables. Passes only clear the dirty flags, so nothing is ever bound to the views.
 */
public class MenuFilterItemWithStateBindingImpl extends MenuFilterItemWithStateBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Every bit stays set until the constructor's invalidateAll replaces the mask with 0x1.
     */
    private long mDirtyFlags = -1L;

    public MenuFilterItemWithStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root in slot 0 and the dot in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Static fields are set up when the class is initialised, before any constructor runs, so the
     * map is filled by the time mapBindings uses it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ViewIds.filterChangeDot, 1);
    }

    private MenuFilterItemWithStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0: no observable is ever registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[1]
                , (LinearLayout) bindings[0]
        );
        // Only the root's mapping tag is cleared here; the dot is found through its id in
        // sViewsWithIds.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i_field) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to bind, so a pass only clears the flags so that y() reports false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
