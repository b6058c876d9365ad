/*
 * Builds the concrete binding for the podcast list item. Its public constructor lets
 * ViewDataBinding.mapBindings collect the root and four views with ids into a five-slot array. The
 * private constructor gives slots 1 to 4 to the superclass fields and keeps slot 0 as the root
 * ConstraintLayout. With no variables in the layout, the dirty flag only tracks the initial pass:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package ru.torbevik.podcast.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.podcast.databinding.ViewIds;

public class ItemPodcastBindingImpl extends ItemPodcastBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view id to binding slot; each slot must match the array index the constructor reads
     * below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Binding slot of each view with an id; slot 0 is the root view
    static {
        sViewsWithIds.put(ViewIds.cover, 1);
        sViewsWithIds.put(ViewIds.title, 2);
        sViewsWithIds.put(ViewIds.identity, 3);
        sViewsWithIds.put(ViewIds.episodes_count, 4);
    }

    private final ConstraintLayout rootView;

    /**
     * Starts at all bits set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemPodcastBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus cover, title, identity and episodes count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order; episodesCount is slot 4 and title slot
        // 2, so keep both lists in step.
        super(bindingComponent, root, 0
                , (com.joooonho.SelectableRoundedImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (ru.torbevik.identity.subscription.presentation.view.IdentityTypeView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Slot 0 is cast to ConstraintLayout, so the layout's root element must be one or
        // construction fails with a ClassCastException.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so setRootTag can take it over.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough because this binding has no variables.
            mDirtyFlags = 1L;
        }
        // Asks the base class to schedule executeBindings; the flag set above keeps
        // hasPendingBindings true until that pass runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flags only ends the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }
}
