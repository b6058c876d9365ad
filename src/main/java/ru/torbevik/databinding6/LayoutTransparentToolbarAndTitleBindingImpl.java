/*
 * Builds the toolbar binding from an inflated root and forwards all binding work to one included
 * binding. mapBindings fills four slots: the toolbar at 0, the container at 1, the included
 * binding at 2 and the title at 3. The binding has no variables and observes no fields, so its
 * only dirty state is bit 0x1. That bit is set by invalidateAll and cleared by executeBindings.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass the same call
 * on to the included binding, keeping both bindings in step.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.feature.filters.databinding.MenuFilterItemWithStateBinding;

/**
 * Toolbar binding that includes menu_filter_item_with_state as a nested binding.
 */
public class LayoutTransparentToolbarAndTitleBindingImpl extends LayoutTransparentToolbarAndTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include sits inside the view at slot 1 (the container) and its binding goes into
        // slot 2.
        sIncludes.setIncludes(1
            , new String[]{"menu_filter_item_with_state"}
            , new int[]{2}
            , new int[]{R.layout.menu_filter_item_with_state});
        // The title is found by its id rather than by a tag and lands in slot 3, which the
        // constructor passes as toolbarTitle.
        sViewsWithIds.put(R.id.toolbar_title, 3);
    }
    // views
    @NonNull
    private final MenuFilterItemWithStateBinding mMenuItem;

    public LayoutTransparentToolbarAndTitleBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // mapBindings walks the root once and fills a four-slot array, and the private constructor
        // then picks the views out by slot index.
        this(bindings, root, mapBindings(bindings, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutTransparentToolbarAndTitleBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        // Zero observed local fields, which is why onFieldChange never has a field to route.
        super(bindings, root, 0
            , (android.widget.FrameLayout) bindingComponents[1]
            , (androidx.appcompat.widget.Toolbar) bindingComponents[0]
            , (android.widget.TextView) bindingComponents[3]
            );
        // The tags that mapBindings used are cleared from the mapped views, and the root is tagged
        // with this binding instead.
        this.container.setTag(null);
        this.mMenuItem = (MenuFilterItemWithStateBinding) bindingComponents[2];
        // Registers the nested binding so that rebinds and lifecycle changes reach it.
        setContainedBinding(this.mMenuItem);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks this binding and the included one dirty and schedules the first bind, so nothing
        // is drawn from stale values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever used, so any nonzero value means a bind is still pending.
                mDirtyFlags = 0x1L;
        }
        // A full invalidate must also reach the included binding, or its views would keep stale
        // values.
        mMenuItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        if (mMenuItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables. Every id is reported as set, so nothing is forwarded
            // elsewhere.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner to observe any LiveData it uses.
        this.mMenuItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable field is registered, so no field change can make this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared first, so an invalidate that arrives during the pass schedules a
            // new one. The only real work is running the included binding's pending bindings.
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(mMenuItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
