/*
 * Binds a layout with a ConstraintLayout root and a FrameLayout, with no variables and no observed
 * fields. The public constructor has mapBindings collect the views into a two-slot array. The
 * private constructor casts them out, clears the root's tag and calls invalidateAll, so a rebind
 * is requested at once. executeBindings only resets dirtyFlags, which hasPendingBindings reads.
 */
package ru.torbevik.feature.filters.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.filter.databinding.ViewIds;

/**
 * Binding that has no variables. Its dirty flags only record whether a rebind is pending.
 */
@SuppressWarnings("unchecked")
public class ActivityFilterBindingImpl extends ActivityFilterBinding {

        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @Nullable
        private static final SparseIntArray viewsWithIds = new SparseIntArray();
        static {
        // The value 1 is the slot in the mapBindings array where the FrameLayout is placed. Slot 0
        // holds the root ConstraintLayout.
        viewsWithIds.put(ViewIds.fragment_content, 1);
    }
        // views
        @NonNull
        private final ConstraintLayout contentLayout;


        /**
         * Starts at -1, with every bit set, so the binding reports pending bindings before its
         * first run.
         */
        private long dirtyFlags = -1;


    public ActivityFilterBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The count of 2 sizes the bindings array for slots 0 and 1. It must cover every index
        // used in viewsWithIds.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, includes, viewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the invalidate-all flag. Any nonzero value makes hasPendingBindings return
            // true.
            dirtyFlags = 2;
        }
        // This runs after the lock is released, so only the flag write is guarded. requestRebind
        // then has the framework run executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only clears the
            // pending state.
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // For example, the value is 2 just after construction, so this returns true until
            // executeBindings writes 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private ActivityFilterBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root, Object[] _bindings) {
        // A local field count of 0 means this binding observes no LiveData or observable objects.
        super(_bindingComponent, _root, 0
            , (FrameLayout) _bindings[1]
            );
        // Slot 0 of the mapBindings array is the root, cast to ConstraintLayout. A root of any
        // other type would throw ClassCastException here.
        this.contentLayout = (ConstraintLayout) _bindings[0];
        // Clears the layout tag used by the binding so the view is not treated as still unbound.
        this.contentLayout.setTag(null);
        // setRootTag links the root view to this binding, so the framework can find the binding
        // from the view.
        setRootTag(_root);
        // Invalidating here replaces the initial -1 with 2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change notification ever marks this binding dirty.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables.
        return false;
    }
}
