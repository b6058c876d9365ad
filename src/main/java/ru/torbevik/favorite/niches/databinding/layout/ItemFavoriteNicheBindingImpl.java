/*
 * Concrete item binding whose single mapped view, the root, is the NicheButton. setNiche marks bit
 * 0x1, setListener bit 0x2 and invalidateAll bit 0x4. executeBindings takes the bits under a lock
 * and re-applies only what changed: mask 0x5 pushes the niche into the button, and mask 0x6
 * rebinds the listener via NicheButtonBindings.
 */
package ru.torbevik.favorite.niches.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.favorite.niches.databinding.Attributes;
import ru.torbevik.favorite.niches.presentation.binding.NicheButtonBindings;
import ru.torbevik.niche.Niche;
import ru.torbevik.feature.favorite.niches.presentation.component.NicheButton;
import ru.torbevik.feature.favorite.niches.presentation.component.OnItemChangeListener;

public class ItemFavoriteNicheBindingImpl extends ItemFavoriteNicheBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only mapped view is the root itself, stored at slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final NicheButton nicheButton;
    /**
     * All bits set until the constructor's invalidateAll narrows it to 4.
     */
    private long dirtyFlags = -1L;

    public ItemFavoriteNicheBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(
            bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds)
        );
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 lies inside both masks used by executeBindings, so a full invalidation re-applies
            // both the niche and the listener.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than niche and listener return false, telling the caller this layout does not
        // declare them.
        if (Attributes.niche == variableId) {
            setNiche((Niche) variable);
        } else if (Attributes.listener == variableId) {
            setListener((OnItemChangeListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setNiche(Niche niche) {
        this.mNiche = niche;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(Attributes.niche);
        super.requestRebind();
    }

    @Override
    public void setListener(OnItemChangeListener listener) {
        this.mListener = listener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(Attributes.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear together, so a setter called during the pass leaves fresh bits for a
        // later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Niche niche = this.mNiche;
        OnItemChangeListener listener = this.mListener;

        long dirtyFlagsOfAnyNiche = dirtyFlags & 0x6L;

        // Example: after only setListener the flags are 0x2; 0x2 & 0x5 is 0, so the niche is not
        // re-set, while 0x2 & 0x6 is non-zero, so the listener is rebound.
        if ((dirtyFlags & 0x5L) != 0) {
            nicheButton.setNiche(niche);
        }
        if ((dirtyFlagsOfAnyNiche) != 0) {
            NicheButtonBindings.bindOnItemChangeListener(nicheButton, listener);
        }
    }

    private ItemFavoriteNicheBindingImpl(
        DataBindingComponent bindingComponent, View view, Object[] bindings
    ) {
        super(bindingComponent, view, 0);
        nicheButton = (NicheButton) bindings[0];
        // Clears the tag mapBindings used to find this view; setRootTag then ties this binding to
        // it.
        nicheButton.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
}
