/*
 * Concrete binding for the favourite-genres screen, tracking four change sources in dirtyFlags:
 * 0x1 the included placeholder, 0x2 the view model's niche LiveData, 0x4 a new view model, 0x8 a
 * full invalidation. Setters and change callbacks set bits and request a rebind. executeBindings
 * takes and clears the bits under a lock, re-reads the niche list when 0x2, 0x4 or 0x8 is set, and
 * hands it to RecyclerViewBindings.bindNiches. It then lets the placeholder run its own pending
 * bindings. Invalidation and the lifecycle owner are forwarded to the placeholder so both bindings
 * stay in step.
 */
package ru.torbevik.favorite.niches.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import ru.torbevik.favorite.niches.databinding.Attributes;
import ru.torbevik.favorite.niches.databinding.Ids;
import ru.torbevik.favorite.niches.databinding.Layouts;
import ru.torbevik.favorite.genres.FavoriteNichesViewModel;
import ru.torbevik.favorite.niches.presentation.binding.RecyclerViewBindings;
import ru.torbevik.niche.Niche;

public class FragmentFavoriteGenresBindingImpl extends FragmentFavoriteGenresBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine slots in all: the view at slot 1 holds one include of the placeholder layout, whose
        // binding is placed at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(
            1, new String[]{"favorite_niches_placeholder"}, new int[]{3},
            new int[]{Layouts.favorite_niches_placeholder}
        );
        // Slots 4 to 8 are views found by id, while slots 0, 1 and 2 come from the layout's tagged
        // views; the casts in the private constructor depend on this numbering.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.title, 4);
        sViewsWithIds.put(Ids.description, 5);
        sViewsWithIds.put(Ids.continueButton, 6);
        sViewsWithIds.put(Ids.global_progress, 7);
        sViewsWithIds.put(Ids.progress_view, 8);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public FragmentFavoriteGenresBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(
            bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds)
        );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the invalidate-all bit; it lies inside the 0xe mask, so the next
            // executeBindings reloads the niche list even if nothing else changed.
            dirtyFlags = 8;
        }
        // The placeholder keeps its own flags, so it must be invalidated separately.
        favoriteNichesPlaceholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, since executeBindings here also
        // flushes it.
        if (favoriteNichesPlaceholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (Attributes.viewModel == variableId) {
            setViewModel((FavoriteNichesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData registered in executeBindings delivers updates only once a lifecycle owner is
        // set; forwarding keeps the included binding on the same owner.
        favoriteNichesPlaceholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 1 is the niche LiveData registered in executeBindings; field 0 is handled as
        // the placeholder binding.
        switch (localFieldId) {
            case 0:
                return onChangePlaceholder((FavoriteNichesPlaceholderBinding) object, fieldId);
            case 1:
                return onChangeViewModelNiches((LiveData<List<Niche>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangePlaceholder(
        FavoriteNichesPlaceholderBinding Placeholder, int fieldId
    ) {
        if (fieldId == Attributes._all) {
            synchronized (this) {
                // Sets a bit outside the 0xe mask, so a placeholder change alone does not rebind
                // the list; returning true tells the runtime that a rebind is needed.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelNiches(LiveData<List<Niche>> ViewModelNiches, int fieldId) {
        if (fieldId == Attributes._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(FavoriteNichesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding's viewModel property before scheduling the rebind.
        notifyPropertyChanged(Attributes.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under one lock, so a setter running during this pass sets fresh bits
        // for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<List<Niche>> viewModelNiches = null;
        List<Niche> viewModelNichesNiches = null;
        FavoriteNichesViewModel viewModel = this.mViewModel;

        // Example: after setViewModel alone the flags are 0x4, and 0x4 & 0xe is non-zero, so the
        // LiveData is fetched, re-registered and its current value read.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
                viewModelNiches = viewModel.getNichesList();
            }
            // Called even when viewModelNiches is null, which drops any observation of a previous
            // view model's LiveData.
            updateLiveDataRegistration(1, viewModelNiches);

            if (viewModelNiches != null) {
                viewModelNichesNiches = viewModelNiches.getValue();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no view model, or a LiveData without a value yet, bindNiches receives null.
            RecyclerViewBindings.bindNiches(this.recyclerView, viewModelNichesNiches);
        }
        // Runs after this binding's own updates on every pass, regardless of which bits were set.
        ViewDataBinding.executeBindingsOn(favoriteNichesPlaceholder);
    }

    private FragmentFavoriteGenresBindingImpl(
        DataBindingComponent bindingComponent, View view, Object[] bindings
    ) {
        super(
            bindingComponent, view, 2, (AppCompatButton) bindings[6], (AppCompatTextView) bindings[5],
            (FrameLayout) bindings[7], (FavoriteNichesPlaceholderBinding) bindings[3],
            (ProgressBar) bindings[8], (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[0],
            (AppCompatTextView) bindings[4]
        );
        // Slot 0 is the SwipeRefreshLayout passed to the base constructor; slot 1 is the
        // ConstraintLayout kept here.
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        recyclerView.setTag(null);
        swipeRefreshLayout.setTag(null);

        setRootTag(view);
        // Leaves dirtyFlags at 8 and the placeholder invalidated, so the first pass binds
        // everything.
        invalidateAll();
    }
}
