/*
 * Keeps the language settings views in step with a LanguageSettingsViewModel. setViewModel and the
 * two LiveData change handlers set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and re-reads only the values whose bits are set. It
 * moves the observers to the current LiveData objects and pushes the results into the list and
 * into the container's visibility. Bit 1 means the language list changed, 2 the changing flag, 4 a
 * new view model and 8 a full invalidation.
 */
package ru.torbevik.language.settings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

import ru.torbevik.notification.settings.BR;
import ru.torbevik.feature.settings.language.ViewIds;
import ru.torbevik.feature.settings.language.model.LanguageItem;
import ru.torbevik.feature.settings.language.presentation.LanguageSettingsBindings;
import ru.torbevik.feature.settings.language.presentation.LanguageSettingsViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;

public class FragmentLanguageSettingsBindingImpl extends FragmentLanguageSettingsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 2 are absent because those
     * views are found through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    // Bit set of the bindings that still have to be evaluated
    private long dirtyFlags = -1;
    private final FrameLayout languagesContainer;
    private final LinearLayout parentLayout;

    public FragmentLanguageSettingsBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Asks mapBindings for 7 views, slots 0 to 6, and hands the array to the private
        // constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Handles slot 1, the changing flag. Only a whole-value change (BR._all) marks bit 2, and
     * returning true lets the base class schedule a rebind.
     */
    private boolean onChangeViewModelFlag(MutableLiveData<Boolean> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the language list, the same way but marks bit 1.
     */
    private boolean onChangeViewModelLanguages(LiveData<List<LanguageItem>> liveData, int indexBR) {
        if (indexBR == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so earlier bits are dropped. 8 lies inside both masks 13
            // and 14, so the next pass refreshes everything.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int indexBR) {
        // Slot ids follow the updateLiveDataRegistration calls in executeBindings: 0 is the list
        // and 1 is the flag. Any other id reports no change.
        if (i == 0) {
            return onChangeViewModelLanguages((LiveData) obj, indexBR);
        }
        if (i != 1) {
            return false;
        }
        return onChangeViewModelFlag((MutableLiveData) obj, indexBR);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known. Other ids return false, so callers can tell the
        // variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((LanguageSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(LanguageSettingsViewModel languageSettingsViewModel) {
        this.viewModel = languageSettingsViewModel;
        synchronized (this) {
            // Bit 4 is in both masks, so the next pass re-reads both LiveData values from the new
            // model.
            this.dirtyFlags |= 4;
        }
        // Notifies observers of this binding's viewModel property, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // Copying and resetting under the lock means changes that arrive during this pass set
            // fresh bits and cause another pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LanguageSettingsViewModel languageSettingsViewModel = this.viewModel;
        boolean languageChanging = false;
        List<LanguageItem> languages = null;
        // 15 covers bits 1, 2, 4 and 8. 13 is 1+4+8 (the list) and 14 is 2+4+8 (the flag).
        // Example: only the flag emits, so j is 2; 2&13 is 0 and the list is left alone, while
        // 2&14 re-reads the flag.
        if ((15 & j) != 0) {
            if ((j & 13) != 0) {
                LiveData<List<LanguageItem>> languagesLiveData;
                if (languageSettingsViewModel != null) {
                    languagesLiveData = languageSettingsViewModel.getLanguageListLiveData();
                } else {
                    languagesLiveData = null;
                }
                // Moves the slot 0 observer to the current LiveData, or removes it when there is
                // no model, so later emissions return through onFieldChange with id 0.
                updateLiveDataRegistration(0, languagesLiveData);
                languages = languagesLiveData != null ? languagesLiveData.getValue() : null;
            }
            if ((j & 14) != 0) {
                LiveData<Boolean> languageChangingLiveData;
                if (languageSettingsViewModel != null) {
                    languageChangingLiveData = languageSettingsViewModel.getLanguageChanging();
                } else {
                    languageChangingLiveData = null;
                }
                updateLiveDataRegistration(1, languageChangingLiveData);
                // A missing model or a null value unboxes to false, which hides the container.
                languageChanging = ViewDataBinding.safeUnbox(languageChangingLiveData != null ? languageChangingLiveData.getValue() : null);
            }
        }
        if ((j & 14) != 0) {
            ViewVisibilityKt.setVisible(this.languagesContainer, languageChanging);
        }
        if ((j & 13) != 0) {
            // languages is null here when there is no model or no value yet.
            LanguageSettingsBindings.setLanguages(this.recyclerView, languages);
        }
    }

    private FragmentLanguageSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots. Slot 0 is the root linear layout, 1 the
        // container, 2 the list, and 3 to 6 the id-mapped views.
        super(bindingComponent, root, 2, (AppBarLayout) bindings[4], (CollapsingToolbarLayout) bindings[5], (CoordinatorLayout) bindings[3], (RecyclerView) bindings[2], (Toolbar) bindings[6]);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.parentLayout = linearLayout;
        // Clears the tags that were used to find the bound views.
        linearLayout.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[1];
        this.languagesContainer = frameLayout;
        frameLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 8, so the first pass evaluates every binding.
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The slot numbers 3 to 6 match the casts in the private constructor.
        sparseIntArray.put(ViewIds.parent_layout, 3);
        sparseIntArray.put(ViewIds.appbar_layout, 4);
        sparseIntArray.put(ViewIds.collapsingToolbarLayout, 5);
        sparseIntArray.put(ViewIds.toolbar, 6);
    }
}
