/*
 * Concrete binding for the deprecated podcast item. It looks up the cover, title, subscription
 * view and episode count by id, passes them to the base class and keeps the ConstraintLayout root.
 * With no variables and no observed fields, the dirty-flag methods only track whether the one
 * scheduled rebind has run.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public class ItemPodcastDeprecatedBindingImpl extends ItemPodcastDeprecatedBinding {

    /**
     * There are no included layouts, so mapBindings only resolves ids and the root.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array. The slot numbers, not the order of these
        // lines, decide where each view lands.
        sViewsWithIds.put(R.id.podcast_cover, 1);
        sViewsWithIds.put(R.id.podcast_title, 2);
        sViewsWithIds.put(R.id.podcast_subscription_view, 3);
        sViewsWithIds.put(R.id.podcast_episodes_count, 4);
    }
    private final ConstraintLayout root;
    public ItemPodcastDeprecatedBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPodcastDeprecatedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view types in the layout, or construction throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.joooonho.SelectableRoundedImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (ru.torbevik.ui.views.book.BookSubscriptionView) bindings[3]
            , (android.widget.TextView) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag marks the root as owned by this binding.
        this.root.setTag(null);
        setRootTag(root);
        // Schedules the first rebind. This must run after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit exists, since this layout declares no variables.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any id is reported as set, though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
