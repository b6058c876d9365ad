/*
 * Binds the filter list for a layout with nine view slots, with a ProgressBar in slot 3. It
 * follows the same cycle as the other filter bindings. Setters set bits in mDirtyFlags, and
 * executeBindings takes them, re-registers the model's filters LiveData as local field 0, and
 * passes its value to FilterBindings.setFilters. Change ids are compared with ViewTypes constants,
 * while setVariable matches BR.viewModel.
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
import ru.torbevik.feature.filters.domain.model.Filter;
import ru.torbevik.album.switchmap.FilterViewModel;
import ru.torbevik.filters.binding.FilterBindings;

/**
 * Binds the filter list screen: it watches the view model's filters-by-category LiveData and
 * pushes its current list into the RecyclerView.
 */
public class FragmentChooseFilterBindingSw600dpLandImpl extends FragmentChooseFilterBinding {
    /**
     * There are no included layouts, so null is what mapBindings receives here.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 and 1 are not listed here, so the root
     * layout and the RecyclerView are found another way.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ViewIds.parent_layout, 2);
        sViewsWithIds.put(ViewIds.load_filter_progress, 3);
        sViewsWithIds.put(ViewIds.appbar_layout, 4);
        sViewsWithIds.put(ViewIds.collapsingToolbarLayout, 5);
        sViewsWithIds.put(ViewIds.toolbar, 6);
        sViewsWithIds.put(ViewIds.button_layout, 7);
        sViewsWithIds.put(ViewIds.button_apply_filter, 8);
    }

    // views
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set, so the first pass counts as dirty. A() then replaces this with
     * 0x4 during construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and fills a nine-entry array, which the private
     * constructor then reads by index.
     */
    public FragmentChooseFilterBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        // The 9 must be one more than the highest slot used: 0 and 1, plus the 2..8 entries above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * These casts rely on the slot numbers in sViewsWithIds. If a slot changes, the matching cast
     * here must change too, or it throws ClassCastException.
     */
    private FragmentChooseFilterBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, since only the filters LiveData in slot 0 is observed.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[4]
                , (AppCompatButton) bindings[8]
                , (LinearLayout) bindings[7]
                , (CollapsingToolbarLayout) bindings[5]
                , (ProgressBar) bindings[3]
                , (CoordinatorLayout) bindings[2]
                , (RecyclerView) bindings[1]
                , (Toolbar) bindings[6]
        );
        // This is assigned after super returns, because Java requires the super call to come
        // first.
        rootLayout = (LinearLayout) bindings[0];
        // Clears the tags on the views that were found by tag, so they no longer carry binding
        // markers.
        rootLayout.setTag(null);
        // recyclerView is the base class field, already set by the super call above.
        recyclerView.setTag(null);
        // This registers the binding on the root view, so the framework can find it from the view.
        setRootTag(root);
        // Marks everything dirty before the first pass, so the list is bound even if no view model
        // is ever set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int i, Object object, int i_field) {
        // Local field 0 is the only observed field, and any other id gives false.
        switch (i) {
            case 0:
                // The cast holds because executeBindings only registers the filters LiveData in
                // slot 0.
                return onChangeFilters((LiveData<List<Filter>>) object, i_field);
            default:
                return false;
        }
    }

    private boolean onChangeFilters(LiveData<List<Filter>> FiltersByCategoryLiveData, int i) {
        // Only a change of kind noneType marks bit 0x1 dirty. Any other kind is ignored and
        // reports that nothing changed.
        if (i == ViewTypes.noneType) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // true tells the framework to request a rebind.
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // This is declared without a value, and the synchronized block always assigns it before
        // use.
        long dirtyFlags;
        // Reads and clears the flags under the lock, so a change that arrives during this pass is
        // kept for the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once, after the flags are taken, so the whole pass uses the same
        // model.
        FilterViewModel viewModel = this.mViewModel;
        List<Filter> filtersByCategory = null;

        // Bit 0x1 means the LiveData changed, 0x2 means a new view model, and 0x4 means a full
        // rebind. Any one of them reloads the list. For example, flags of 0x2 give 0x2 & 0x7 = 2,
        // which is not 0, so the list rebinds.
        long dirtyFlagsViewModel = dirtyFlags & 0x7L;
        // A result of zero means nothing changed, and then the pass does no work at all.
        if (dirtyFlagsViewModel != 0) {
            LiveData<List<Filter>> filtersByCategoryLiveData = null;
            if (viewModel != null) {
                filtersByCategoryLiveData = viewModel.getFiltersByCategoryLiveData();
            }
            // Runs even when the LiveData is null. Passing null here stops watching the old
            // LiveData once the view model is cleared.
            updateLiveDataRegistration(0, filtersByCategoryLiveData);
            // getValue is null until the LiveData first holds a list.
            if (filtersByCategoryLiveData != null) {
                filtersByCategory = filtersByCategoryLiveData.getValue();
            }
        }

        // This is the same mask as the fetch above, so setFilters runs exactly when the list was
        // re-read.
        if (dirtyFlagsViewModel != 0) {
            // May pass null when there is no view model or no value yet. FilterBindings must
            // handle a null list.
            FilterBindings.setFilters(recyclerView, filtersByCategory);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bits set earlier are replaced by the full-rebind
            // bit.
            this.mDirtyFlags = 0x4L;
        }
        // This asks for executeBindings to run, after the flag write above is already done.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock makes this read see writes from setViewModel and onChangeFilters on other
            // threads.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(FilterViewModel viewModel) {
        this.mViewModel = viewModel;
        // The lock is entered after the field write, so a pass that takes this 0x2 bit under the
        // same lock also reads the new model.
        synchronized (this) {
            // Bit 0x2 makes the next pass fetch the LiveData from the new view model and
            // re-register it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(ViewTypes.gridType);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The module's BR.viewModel id is routed to setViewModel. Any other id returns false and
        // changes nothing.
        if (ru.torbevik.feature.filters.BR.viewModel == variableId) {
            setViewModel((ru.torbevik.album.switchmap.FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
