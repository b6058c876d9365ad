/*
 * Supplies the concrete binding for the carousel podcast item. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a five-slot array by the ids in
 * sViewsWithIds. The private constructor then hands slots 1 to 4 to the superclass fields and
 * keeps slot 0 as the root CardView. Since the layout binds no variables, the dirty flag only
 * records whether the initial pass is pending: invalidateAll sets it and asks for a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package ru.torbevik.podcast.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.podcast.databinding.ViewIds;

public class ItemCarouselPodcastBindingImpl extends ItemCarouselPodcastBinding {

    /**
     * Null because the layout includes no other layouts; mapBindings receives it as is.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view id to binding slot; each slot must match the array index the constructor reads
     * below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Binding slot of each view with an id; slot 0 is the root view
    static {
        sViewsWithIds.put(ViewIds.title, 1);
        sViewsWithIds.put(ViewIds.imageView, 2);
        sViewsWithIds.put(ViewIds.identityType, 3);
        sViewsWithIds.put(ViewIds.description, 4);
    }

    private final CardView rootView;

    /**
     * Starts at all bits set so a binding is pending before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ItemCarouselPodcastBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemCarouselPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; description is slot 4
        // and title slot 1.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (ru.torbevik.identity.subscription.presentation.view.IdentityTypeView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's tag so setRootTag can take it over.
        this.rootView.setTag(null);
        // Tags the root with this binding after the old tag is cleared, so a lookup from the root
        // view returns this object; invalidateAll then queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One dirty bit is enough because this binding has no variables.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Trace: the field starts at -1 and invalidateAll in the constructor sets 1, so this
            // stays true until executeBindings stores 0 and it turns false.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are bound, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind; clearing the flags only ends the pending state.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }
}
