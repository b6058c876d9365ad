/*
 * Drives the large-screen filter layout: a FilterViewModel's groups LiveData is observed and its
 * current list is pushed into the RecyclerView through FilterBindings.setFilterGroups. A LiveData
 * change, a new view model and a full invalidation each OR a bit into a mask guarded by the
 * instance lock and request a pass. executeBindings swaps the mask for zero. If any of the low
 * three bits was set, it looks up the LiveData again, moves the observer registration to it and
 * binds its value. hasPendingBindings reports whether the mask is nonzero.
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
 * Binds the filter groups LiveData into the RecyclerView. Its layout and logic match
 * FragmentChooseFilterTypeBindingImpl, so changes must be kept in step with it.
 */
public class FragmentChooseFilterTypeBindingSw600dpImpl extends FragmentChooseFilterTypeBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Only slots 2..8 are mapped by id. The root and the RecyclerView fill slots 0 and 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each number is the index the private constructor casts, so changing one means changing
        // the matching cast; toolbar at 6 must stay a Toolbar.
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
     * All bits start set. The constructor's A() call replaces them with 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentChooseFilterTypeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count of 9 covers indices 0..8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The arguments follow FragmentChooseFilterTypeBinding's parameter order. Slot 8 is the showBooks
     * button.
     */
    private FragmentChooseFilterTypeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields; its single entry, index 0, is the groups
        // LiveData used in onFieldChange and executeBindings.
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
        rootLayout.setTag(null);
        // Drops the mapping tags from the root and the list, the two views not found by id, then
        // ties the binding to the root.
        recyclerView.setTag(null);
        setRootTag(root);
        // Guarantees that one binding pass happens without a view model.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i_field) {
        switch (i) {
            case 0:
                // Field 0 is the only one ever registered; the cast is unchecked, and a true
                // return asks for a pass.
                return onChangeFilters((LiveData<List<FilterGroup>>) object, i_field);
            default:
                return false;
        }
    }

    private boolean onChangeFilters(LiveData<List<FilterGroup>> FilterGroupsLiveData, int i) {
        // Only a change of kind noneType dirties bit 0x1.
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
        // Clears the flags under the lock, so a concurrent change is not wiped out after it has
        // been read.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read after the flags are taken: a concurrent setViewModel either shows up in this
        // snapshot or leaves bit 0x2 for the next pass, so a new model is not skipped.
        FilterViewModel viewModel = this.mViewModel;
        List<FilterGroup> filterGroups = null;

        // Bits 0x1, 0x2 and 0x4 all lead to the same rebind of the list.
        long dirtyFlagsViewModel = dirtyFlags & 0x7L;
        // Example: a groups update with the same view model sets only 0x1; 0x1 & 0x7 is 1, so the
        // LiveData is fetched again from that model and rebound.
        if (dirtyFlagsViewModel != 0) {
            LiveData<List<FilterGroup>> filterGroupsLiveData = null;
            if (viewModel != null) {
                filterGroupsLiveData = viewModel.getFilterGroupsLiveData();
            }
            // Null unregisters any LiveData that was watched before.
            updateLiveDataRegistration(0, filterGroupsLiveData);
            if (filterGroupsLiveData != null) {
                // Before the LiveData has received a value, this is null.
                filterGroups = filterGroupsLiveData.getValue();
            }
        }

        // Skips the adapter on passes that carried no relevant bit.
        if (dirtyFlagsViewModel != 0) {
            // filterGroups is null when there is no view model or no value yet.
            FilterBindings.setFilterGroups(recyclerView, filterGroups);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits rather than adding to them.
            this.mDirtyFlags = 0x4L;
        }
        // Assigning 0x4 discards pending 0x1 or 0x2 bits, which is harmless since 0x4 rebinds
        // everything they would.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as work still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(FilterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the LiveData be looked up again from the new view model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewTypes.gridType);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than viewModel returns false to tell the caller this layout has no such
        // variable; a value of the wrong type makes the cast throw.
        if (ru.torbevik.feature.filters.BR.viewModel == variableId) {
            setViewModel((ru.torbevik.album.switchmap.FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
