/*
 * Concrete binding for the listened-podcasts layout. The public constructor has
 * ViewDataBinding.mapBindings walk the root view and fill an 11-slot array using sViewsWithIds,
 * and the private constructor casts each slot to the view type the parent expects. mDirtyFlags,
 * guarded by synchronized(this), records whether a rebind is pending: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it. No observables are registered and no view
 * properties are set, so a rebind only clears the flag.
 */
package ru.torbevik.podcast.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.podcast.databinding.ViewIds;
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel;

public class ListenedPodcastFragmentBindingImpl extends ListenedPodcastFragmentBinding {

    /**
     * With no included layouts, mapBindings resolves only plain views in this hierarchy.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array, with int keys so lookups avoid boxing.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Binding slot of each view with an id; slot 0 is the root view
    static {
        sViewsWithIds.put(ViewIds.appbar_layout, 1);
        sViewsWithIds.put(ViewIds.collapsingToolbarLayout, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.swipeRefreshLayout, 4);
        sViewsWithIds.put(ViewIds.lastListenedPodcasts, 5);
        sViewsWithIds.put(ViewIds.title, 6);
        sViewsWithIds.put(ViewIds.listenedPodcastsRecyclerView, 7);
        sViewsWithIds.put(ViewIds.favoritePodcastsTitle, 8);
        sViewsWithIds.put(ViewIds.favoritePodcastRecyclerView, 9);
        sViewsWithIds.put(ViewIds.statusView, 10);
    }

    /**
     * -1 sets every bit, so the binding counts as pending from creation until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ListenedPodcastFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count: the root in slot 0 plus the ten mapped ids in slots 1 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ListenedPodcastFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched. Arguments follow the parent's
        // parameter order rather than slot numbers: for example, slot 9 goes to
        // favoritePodcastRecyclerView, and slot 0, the root, becomes coordinatorLayout.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (ru.torbevik.ui.views.StatusView) bindings[10]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        // The root's layout marker tag is cleared first, and setRootTag then stores this binding
        // on the root so the view can be mapped back to it.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings return true until executeBindings resets
            // the flag to 0.
            mDirtyFlags = 2;
        }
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
        // With no observed fields, no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass, because no view property depends on a
            // variable.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public void setViewModel(ListenedPodcastViewModel ViewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true only for the viewModel id and false for any other id, leaving that value
        // untouched; a value of the wrong type throws ClassCastException at the cast.
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((ListenedPodcastViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
