/*
 * Connects the filter screen's view model to its RecyclerView through a bitmask of pending work.
 * Setting a view model, a change in the observed groups LiveData, or a full invalidation each sets
 * one bit and requests a pass. executeBindings then snapshots and clears the mask, fetches the
 * LiveData from the current view model, registers it as observed field 0, and hands its current
 * list to FilterBindings.setFilterGroups. Every read and write of the mask is synchronized on the
 * instance, so bits set between passes are not lost.
 */
package ru.torbevik.feature.filters.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import ru.torbevik.filter.databinding.ViewIds;
import ru.torbevik.filter.databinding.ViewTypes;
import ru.torbevik.feature.filters.domain.model.FilterGroup;
import ru.torbevik.album.switchmap.FilterViewModel;
import ru.torbevik.filters.binding.FilterBindings;

/**
 * Binds the filter groups from the view model's LiveData into the RecyclerView. The view in slot 8
 * is the show-books button.
 */
public class FragmentChooseFilterTypeBindingImpl extends FragmentChooseFilterTypeBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 2..8 come from view ids. Slots 0, the root, and 1, the RecyclerView, are not in this
     * map.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each slot number here is the bindings[] index that the private constructor casts;
        // show_books maps to 8, which is cast to AppCompatButton, so the two must change together.
        sViewsWithIds.put(ViewIds.parent_layout, 2);
        sViewsWithIds.put(ViewIds.load_filter_progress, 3);
        sViewsWithIds.put(ViewIds.appbar_layout, 4);
        sViewsWithIds.put(ViewIds.collapsingToolbarLayout, 5);
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.button_layout, 7);
        sViewsWithIds.put(ViewIds.show_books, 8);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * All bits start set. A() in the constructor then narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentChooseFilterTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the parameter order of FragmentChooseFilterTypeBinding, not slot order. Slot 8 goes
     * to the showBooks parameter.
     */
    private FragmentChooseFilterTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable field, index 0, which holds the groups LiveData used
        // by onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (LinearLayout) bindings[7]
                , (CollapsingToolbarLayout) bindings[5]
                , (ProgressBar) bindings[3]
                , (CoordinatorLayout) bindings[2]
                , (RecyclerView) bindings[1]
                , (AppCompatButton) bindings[8]
                , (Toolbar) bindings[6]
        );
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that the mapping step matched on the root and the list, then attaches
        // this binding to the root view.
        rootLayout.setTag(null);
        recyclerView.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind the list even when no view model has been set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i_field) {
        // Index 0 is the only registered field; a true result tells the framework that a pass is
        // needed.
        switch (i) {
            case 0:
                return onChangeFilters((LiveData<List<FilterGroup>>) object, i_field);
            default:
                return false;
        }
    }

    private boolean onChangeFilters(LiveData<List<FilterGroup>> FilterGroupsLiveData, int i) {
        // Marks bit 0x1 only for a change of kind noneType. Any other kind returns false.
        if (i == ViewTypes.noneType) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot of the flags and clears them atomically, so a change during this pass
        // carries over to the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read after the snapshot: setViewModel writes the field before its bit, so a concurrent
        // call is either seen now or leaves 0x2 set for the next pass.
        FilterViewModel viewModel = this.mViewModel;
        List<FilterGroup> filterGroups = null;

        // Any of 0x1 (data changed), 0x2 (new view model) or 0x4 (initial) triggers a rebind.
        long dirtyFlagsViewModel = dirtyFlags & 0x7L;
        // Example: on a fresh binding the constructor leaves 0x4, and a setViewModel before the
        // first pass makes it 0x6; 0x6 & 0x7 is nonzero, so one pass both registers the LiveData
        // and binds its value.
        if (dirtyFlagsViewModel != 0) {
            LiveData<List<FilterGroup>> filterGroupsLiveData = null;
            if (viewModel != null) {
                filterGroupsLiveData = viewModel.getFilterGroupsLiveData();
            }
            // Called with null too, so the old LiveData is no longer watched after the view model
            // goes away.
            updateLiveDataRegistration(0, filterGroupsLiveData);
            if (filterGroupsLiveData != null) {
                // getValue returns the value held right now, null before the LiveData has one;
                // later changes arrive through the registration above and onFieldChange.
                filterGroups = filterGroupsLiveData.getValue();
            }
        }

        // Repeats the mask test, so a pass without any of the low three bits leaves the list
        // untouched.
        if (dirtyFlagsViewModel != 0) {
            // The list may be null here. The binding adapter receives it as is.
            FilterBindings.setFilterGroups(recyclerView, filterGroups);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with the single full-rebind bit.
            this.mDirtyFlags = 0x4L;
        }
        // Because the mask was assigned rather than OR-ed, pending 0x1 or 0x2 bits are dropped;
        // 0x4 already makes the pass do all they would.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True for any nonzero mask, for example between a setter and the next executeBindings.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(FilterViewModel viewModel) {
        // The field is written before the bit is set, which the ordering in executeBindings relies
        // on.
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-fetch and re-register the LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewTypes.gridType);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes the generic variable id to the typed setter; any other id returns false, and a
        // value that is not a FilterViewModel makes the cast throw.
        if (ru.torbevik.feature.filters.BR.viewModel == variableId) {
            setViewModel((ru.torbevik.album.switchmap.FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
