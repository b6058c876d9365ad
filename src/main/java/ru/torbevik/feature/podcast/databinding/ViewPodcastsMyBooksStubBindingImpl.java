/*
 * Binds a layout with no variables: the constructor's invalidateAll raises the dirty flag and
 * executeBindings clears it, with no view to update.
 */
package ru.torbevik.feature.podcast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding of layout view_podcasts_my_books_stub: the layout declares no variables and no views with ids, so only
 * its root is bound.
 */
public class ViewPodcastsMyBooksStubBindingImpl extends ViewDataBinding {

    /**
     * All bits are set until the constructor narrows the value to 1.
     */
    private long mDirtyFlags = -1L;

    public ViewPodcastsMyBooksStubBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 0 observable fields, since there is nothing to watch.
        super(bindingComponent, root, 0);
        // Clears the root's tag so setRootTag can take it over.
        root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables: every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, since no view depends on data.
            mDirtyFlags = 0L;
        }
    }
}
