/*
 * Binds the filter list of the layout variant that has a ProgressBar. The bar is only handed to
 * the base constructor and is not bound to any data here. Bits in dirtyFlags are set by
 * setViewModel, by invalidateAll, and by onFieldChange for the observed filters LiveData. They
 * drive executeBindings, which re-registers that LiveData as local field 0 and passes its current
 * list to FilterBindings.setFilters.
 */
package ru.torbevik.feature.filters.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
 * Variant of the filters layout that includes a load_filter_progress bar. This shifts the indices
 * of the other views up by one. The flag bits match FragmentChooseFilterBindingImpl: 0x1 for the list, 0x2 for the
 * model, 0x4 for invalidate-all.
 */
@SuppressWarnings("unchecked")
public class FragmentChooseFilterBindingSw600dpImpl extends FragmentChooseFilterBinding {

        @Nullable
        private static final ViewDataBinding.IncludedLayouts includes = null;
        @Nullable
        private static final SparseIntArray viewsWithIds = new SparseIntArray();
        static {
        // Slot 1 is left for the RecyclerView and slot 0 for the root. Named views start at 2, and
        // the progress bar takes 3.
        viewsWithIds.put(ViewIds.parent_layout, 2);
        // Slot 3 must be cast to ProgressBar in the private constructor.
        viewsWithIds.put(ViewIds.load_filter_progress, 3);
        viewsWithIds.put(ViewIds.appbar_layout, 4);
        viewsWithIds.put(ViewIds.collapsingToolbarLayout, 5);
        viewsWithIds.put(ViewIds.toolbar, 6);
        viewsWithIds.put(ViewIds.button_layout, 7);
        viewsWithIds.put(ViewIds.button_apply_filter, 8);
    }
        // views
        @NonNull
    private final LinearLayout rootLayout;


        /**
         * The value -1 marks every bit pending. The private constructor's invalidateAll replaces
         * it with 4.
         */
        private long dirtyFlags = -1;


    public FragmentChooseFilterBindingSw600dpImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root) {
        // The count of 9 covers slots 0 through 8, one more than the layout without a progress
        // bar.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, includes, viewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate-all bit. Because it assigns rather than ORs, it also clears
            // the list and model bits, which the 0x7 mask covers anyway.
            dirtyFlags = 4;
        }
        // This only schedules executeBindings, so the rebind does not happen inside this call.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the filters LiveData, which is why this cast holds.
                return onFilterListChanged((LiveData<List<Filter>>) object, fieldId);
        }
        return false;
    }
    private boolean onFilterListChanged(LiveData<List<Filter>> FiltersByCategoryLiveData, int fieldId) {
        // Only full changes (BR._all) count, and these set bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            // true tells the framework that the binding needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable FilterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x2 signals a new view model on the next run.
            dirtyFlags |= 0x2L;
        }
        // The notification fires after the bit is set, so a listener that checks
        // hasPendingBindings already sees true.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags atomically, so concurrent setters are not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is taken after the flags are cleared. A model set later marks 0x2 again, so it
        // gets its own pass.
        FilterViewModel viewModel = this.mViewModel;
        java.util.List<Filter> viewModelFiltersByCategoryLiveDataGet = null;
        LiveData<List<Filter>> viewModelFiltersByCategoryLiveData = null;

        // For example, an invalidate-all leaves 0x4, and 0x4 & 0x7 = 4, so the LiveData is fetched
        // again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.FiltersByCategoryLiveData
                    viewModelFiltersByCategoryLiveData = viewModel.getFiltersByCategoryLiveData();
                }
                // Rebinds observer slot 0 to the current LiveData, or to none when it is null, and
                // drops the old one.
                updateLiveDataRegistration(0, viewModelFiltersByCategoryLiveData);


                // This guard avoids calling getValue on a null LiveData when no model is set.
                if (viewModelFiltersByCategoryLiveData != null) {
                    // read viewModel.FiltersByCategoryLiveData.get()
                    viewModelFiltersByCategoryLiveDataGet = viewModelFiltersByCategoryLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any of the three bits triggers this. Without a model or a value, setFilters receives
            // null.
            FilterBindings.setFilters(this.recyclerView, viewModelFiltersByCategoryLiveDataGet);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit keeps this true, such as a 0x1 set while a pass was running.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private FragmentChooseFilterBindingSw600dpImpl(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root, Object[] _bindings) {
        // Passes the real ProgressBar from slot 3. Slot indices must match the viewsWithIds table
        // above.
        super(_bindingComponent, _root, 1
            , (AppBarLayout) _bindings[4]
            , (AppCompatButton) _bindings[8]
            , (LinearLayout) _bindings[7]
            , (CollapsingToolbarLayout) _bindings[5]
            , (ProgressBar) _bindings[3]
            , (CoordinatorLayout) _bindings[2]
            , (RecyclerView) _bindings[1]
            , (Toolbar) _bindings[6]
            );
        // The RecyclerView is reached here through the field that the base constructor has just
        // set.
        this.recyclerView.setTag(null);
        // Slot 0, the root, is kept here as a LinearLayout, and the cast fails for any other root
        // type.
        this.rootLayout = (LinearLayout) _bindings[0];
        this.rootLayout.setTag(null);
        // This links the root view to this binding.
        setRootTag(_root);
        // Sets all pending bits so the first pass binds the list.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The id is compared with this module's BR.viewModel. Any other id returns false without
        // touching the model.
        if (ru.torbevik.feature.filters.BR.viewModel == variableId) {
            setViewModel((ru.torbevik.album.switchmap.FilterViewModel) variable);
            return true;
        }
        return false;
    }
}
