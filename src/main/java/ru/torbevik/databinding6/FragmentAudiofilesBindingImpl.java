/*
 * Implements the audio files binding: mapBindings returns a two-slot array with the FrameLayout
 * root at 0 and the RecyclerView at 1, and the constructor passes both to the base. setVariable
 * sends the viewModel id to setViewModel and returns false for any other id, so callers can tell
 * the variable was not taken. The dirty flag only records that a pass is owed: invalidateAll sets
 * it, executeBindings clears it and hasPendingBindings reads it under the object's lock.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;

/**
 * Binds the audio files layout; it has no variables or observed fields, so the only work is the
 * initial view lookup.
 */
public class FragmentAudiofilesBindingImpl extends FragmentAudiofilesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the recycler needs an id entry; the root always takes slot 0.
        sViewsWithIds.put(R.id.recycler, 1);
    }

    public FragmentAudiofilesBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentAudiofilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[1]
            );
        // Clears the root's layout tag before setRootTag stores this binding on it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 only marks the first bind as pending; executeBindings() clears it without touching any
                // view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The model is neither kept nor followed by a rebind request.
     */
    @Override
    public void setViewModel(PlayerViewModel ViewModel) {
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing the flag ends the pass; no view is touched.
                this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
