/*
 * Concrete binding for the save button layout, which has no variables or expressions. The public
 * constructor maps the inflated views into a three-slot array. The private constructor hands the
 * icon and the progress bar to the base class and keeps the root FrameLayout. The dirty flags only
 * record that a rebind was requested: invalidateAll sets them, executeBindings clears them, and
 * hasPendingBindings reads them under the same lock.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public class BookAudioBookmarksItemSaveButtonBindingImpl extends BookAudioBookmarksItemSaveButtonBinding {

    /**
     * Null means the layout has no included layouts, so mapBindings has no nested bindings to
     * fill.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps layout ids to indexes in the bindings array; index 0 is the root, so ids start at 1.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.bookmark_save, 1);
        viewIds.put(R.id.bookmark_saving_in_progress, 2);
    }
    private final FrameLayout rootLayout;
    /**
     * Starts with all bits set so the first executeBindings runs; the constructor then narrows it
     * via invalidateAll.
     */
    private long dirtyFlags = -1;

    public BookAudioBookmarksItemSaveButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 3 covers the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, because the layout has no variables; it marks a rebind as
            // pending.
            dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id without storing anything, so callers always see success.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object _viewModelObject,
            int _viewModelFieldId) {
        // The layout observes no LiveData, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; clearing the flags only ends the pending state.
            dirtyFlags = 0;
        }
    }
    private BookAudioBookmarksItemSaveButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (android.widget.ProgressBar) bindings[2]
        );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the inflater used for binding lookup so it is not left on the view.
        this.rootLayout.setTag(null);
        // Tags the root with this binding, so DataBindingUtil.getBinding on the root view can
        // return it.
        setRootTag(root);
        // Called last, after every field is set, so the rebind it requests works on a fully built
        // binding.
        invalidateAll();
    }

}
