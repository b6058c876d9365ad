/*
 * Binds the landscape large-screen filter layout to a FilterViewModel. Each pass reads the view
 * model's groups LiveData, keeps it registered as observed field 0, and sends its current list to
 * FilterBindings.setFilterGroups for the RecyclerView. Work is tracked in a long bitmask where 0x1
 * marks new data, 0x2 a new view model and 0x4 a full rebind. The setters and the LiveData
 * callback OR bits in under the instance lock and request a pass, and executeBindings consumes all
 * of them at once.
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
 * Same binding as FragmentChooseFilterTypeBindingImpl: the groups LiveData goes into the RecyclerView. Keep
 * the two in step.
 */
public class FragmentChooseFilterTypeBindingSw600dpLandImpl extends FragmentChooseFilterTypeBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 are not in this map, only 2..8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These indices feed mapBindings and must line up with the casts in the private
        // constructor; button_layout at 7, for example, is cast to LinearLayout.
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
     * All bits start set. A() in the constructor narrows them to 0x4.
     */
    private long mDirtyFlags = -1L;

    public FragmentChooseFilterTypeBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots, index 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The casts follow the superclass parameter order, not slot order.
     */
    private FragmentChooseFilterTypeBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is reserved: the groups LiveData at index 0.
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
        // Clears the mapping tags on the two views located by tag rather than by id, then
        // registers the binding on the root.
        recyclerView.setTag(null);
        setRootTag(root);
        // Makes sure the list is bound at least once.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i_field) {
        // Unknown indices return false and leave the binding clean; index 0 goes to the groups
        // handler.
        switch (i) {
            case 0:
                return onChangeFilters((LiveData<List<FilterGroup>>) object, i_field);
            default:
                return false;
        }
    }

    private boolean onChangeFilters(LiveData<List<FilterGroup>> FilterGroupsLiveData, int i) {
        // Changes of any kind other than noneType are ignored.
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
        // Reads and resets the flags atomically, so a change arriving during this pass survives to
        // the next.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Taken after the snapshot, so a view model installed concurrently is either visible now
        // or flagged with 0x2 for the next pass.
        FilterViewModel viewModel = this.mViewModel;
        List<FilterGroup> filterGroups = null;

        // Any of the three bits rebinds the list.
        long dirtyFlagsViewModel = dirtyFlags & 0x7L;
        // Example: the first pass after construction sees 0x4, or 0x6 if a view model was set
        // before it ran; both leave the masked value nonzero, so the list is bound even with no
        // view model.
        if (dirtyFlagsViewModel != 0) {
            LiveData<List<FilterGroup>> filterGroupsLiveData = null;
            if (viewModel != null) {
                filterGroupsLiveData = viewModel.getFilterGroupsLiveData();
            }
            // Passing null drops the watch on the previous LiveData.
            updateLiveDataRegistration(0, filterGroupsLiveData);
            if (filterGroupsLiveData != null) {
                // A one-time read of the current value; later updates arrive through the
                // registration above.
                filterGroups = filterGroupsLiveData.getValue();
            }
        }

        // Nothing is rebound when none of the three bits was set.
        if (dirtyFlagsViewModel != 0) {
            // Passes null through when there is no data.
            FilterBindings.setFilterGroups(recyclerView, filterGroups);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the single full-rebind bit.
            this.mDirtyFlags = 0x4L;
        }
        // Any 0x1 or 0x2 bits overwritten above are covered, because 0x4 makes the pass do
        // everything they would.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(FilterViewModel viewModel) {
        // The field is written before the bit, so a pass that sees the bit also sees the new view
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // A new view model forces the LiveData to be looked up again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewTypes.gridType);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong type throws on the cast.
        if (ru.torbevik.feature.filters.BR.viewModel == variableId) {
            setViewModel((ru.torbevik.album.switchmap.FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
