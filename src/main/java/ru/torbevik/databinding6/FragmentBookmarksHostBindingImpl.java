/*
 * Binds the bookmarks host layout, a CoordinatorLayout root with an app bar, toolbar, tab strip
 * and content container. mapBindings fills five slots from the id table. The private constructor
 * passes four of them to the base shared with the wide-screen variant and keeps the root in its
 * own field. The layout binds no variables, so the single dirty bit only records that a pass is
 * owed between invalidateAll and executeBindings.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.torbevik.R;
import ru.torbevik.ui.component.TabsView;

public class FragmentBookmarksHostBindingImpl extends FragmentBookmarksHostBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * The slot numbers here must match the indices cast in the private constructor.
     */
    private static final SparseIntArray viewsWithIds;

    static {

        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.appbar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.toolbar_tabs, 3);
        viewsWithIds.put(R.id.container, 4);
    }

    private final CoordinatorLayout coordinatorLayout;

    /**
     * All bits set, so hasPendingBindings is true even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public FragmentBookmarksHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: index 0 is the untagged root, indices 1 to 4 come from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private FragmentBookmarksHostBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings)
        {
            // The third view argument has no counterpart in this layout, so null is passed; the
            // sw600dp variant supplies outer_view there.
            super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[4]
        , null
        , (Toolbar) bindings[2]
        , (TabsView) bindings[3]
            );
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clearing the root's tag keeps it from being mistaken for a binding tag later.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists because this layout binds no variables.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id; no variable exists to store.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change can arrive here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind, so a pass just clears the flags and hasPendingBindings turns false.
            this.dirtyFlags = 0;
        }
    }
}
