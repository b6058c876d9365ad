/*
 * Binds the filter list of the layout that has no progress bar. setViewModel and LiveData change
 * callbacks set bits in dirtyFlags and ask for a rebind. executeBindings then takes the bits,
 * fetches the filters LiveData from the current model, registers it as local field 0, and hands
 * its value to FilterBindings.setFilters. Because local field 0 is observed, each new value posted
 * to that LiveData comes back through onFieldChange as bit 0x1 and causes another pass.
 */
package ru.torbevik.feature.filters.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import ru.torbevik.feature.filters.BR;
import ru.torbevik.filter.databinding.ViewIds;
import ru.torbevik.feature.filters.domain.model.Filter;
import ru.torbevik.album.switchmap.FilterViewModel;
import ru.torbevik.filters.binding.FilterBindings;

/**
 * Flag bits: 0x1 marks a change to the filters LiveData, 0x2 a new view model, and 0x4 an
 * invalidate-all. The mask 0x7 tests any of them.
 */
@SuppressWarnings("unchecked")
public class FragmentChooseFilterBindingImpl extends FragmentChooseFilterBinding {

        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @Nullable
        private static final SparseIntArray viewsWithIds = new SparseIntArray();
        static {
        // RecyclerView has no entry here, so it is taken from slot 1, where it is mapped by its
        // binding tag. Slot 0 is the root.
        viewsWithIds.put(ViewIds.parent_layout, 2);
        viewsWithIds.put(ViewIds.appbar_layout, 3);
        viewsWithIds.put(ViewIds.collapsingToolbarLayout, 4);
        viewsWithIds.put(ViewIds.toolbar, 5);
        viewsWithIds.put(ViewIds.button_layout, 6);
        viewsWithIds.put(ViewIds.button_apply_filter, 7);
    }
        // views
        @NonNull
    private final LinearLayout rootLayout;


        /**
         * Starting at -1 makes hasPendingBindings true before the first pass. The constructor's
         * invalidateAll then sets the value to 4.
         */
        private long dirtyFlags = -1;


    public FragmentChooseFilterBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The count of 8 covers slots 0 through 7. The ids mapped above must fit within that size.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, includes, viewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4;
        }
        // requestRebind runs after the lock is released. The pass itself happens later, in
        // executeBindings.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the filters LiveData registered in executeBindings.
            case 0 :
                // The cast holds because only a LiveData of filters is ever registered in slot 0.
                return onFilterListChanged((LiveData<List<Filter>>) object, fieldId);
        }
        return false;
    }
    private boolean onFilterListChanged(LiveData<List<Filter>> FiltersByCategoryLiveData, int fieldId) {
        // Only whole-value changes (BR._all) mark the binding dirty. Other field ids are ignored
        // and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // Returning true tells the framework that this binding must be rebound.
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FilterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Marks the model as changed before notifying and rebinding, so the next run picks up
            // the new instance.
            dirtyFlags |= 0x2L;
        }
        // Listeners on this binding are notified of the viewModel property first, and then the
        // pass that reads the new model is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive during the run are
        // kept for the next rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read a single time, after the flags, so one pass uses one model. If
        // setViewModel runs meanwhile, it sets 0x2 again and brings a further pass.
        FilterViewModel viewModel = this.mViewModel;
        java.util.List<Filter> viewModelFiltersByCategoryLiveDataGet = null;
        LiveData<List<Filter>> viewModelFiltersByCategoryLiveData = null;

        // The mask 0x7 covers every bit this class sets, so any pending reason runs the full
        // fetch. For example, flags of 0x1 from a LiveData change give 0x1 & 0x7 = 1.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.FiltersByCategoryLiveData
                    viewModelFiltersByCategoryLiveData = viewModel.getFiltersByCategoryLiveData();
                }
                // Always called, even with null, so an observer left on a previous model's
                // LiveData is removed.
                updateLiveDataRegistration(0, viewModelFiltersByCategoryLiveData);


                // getValue stays null until the LiveData holds a list, and in that case setFilters
                // receives null.
                if (viewModelFiltersByCategoryLiveData != null) {
                    // read viewModel.FiltersByCategoryLiveData.get()
                    viewModelFiltersByCategoryLiveDataGet = viewModelFiltersByCategoryLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Every dirty bit reaches this call. A null model or a LiveData with no value passes
            // null to setFilters.
            FilterBindings.setFilters(this.recyclerView, viewModelFiltersByCategoryLiveDataGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so even a lone 0x1 from a LiveData update reports pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private FragmentChooseFilterBindingImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root, Object[] _bindings) {
        // A local field count of 1 reserves the single LiveData slot. A null is passed for the
        // progress bar because this layout has none.
        super(_bindingComponent, _root, 1
            , (AppBarLayout) _bindings[3]
            , (AppCompatButton) _bindings[7]
            , (LinearLayout) _bindings[6]
            , (CollapsingToolbarLayout) _bindings[4]
            , null
            , (CoordinatorLayout) _bindings[2]
            , (RecyclerView) _bindings[1]
            , (Toolbar) _bindings[5]
            );
        // Clears the tags of the bound views, then marks everything dirty so the first frame
        // binds.
        this.recyclerView.setTag(null);
        // Slot 0 is the root. It must be a LinearLayout in this layout, or the cast throws.
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        // This ties the root view to this binding before the first invalidate.
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than viewModel return false, so the caller can tell the variable was not
        // accepted.
        if (ru.torbevik.feature.filters.BR.viewModel == variableId) {
            setViewModel((ru.torbevik.album.switchmap.FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
