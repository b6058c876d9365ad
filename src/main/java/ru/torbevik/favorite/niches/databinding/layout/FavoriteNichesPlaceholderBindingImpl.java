/*
 * Concrete binding for the placeholder layout. The public constructor maps the inflated tree into
 * a three-slot array: root FrameLayout at 0, shimmer at 1, status view at 2. The private
 * constructor then casts those slots into the fields. Since the layout binds no variables and
 * observes nothing, dirtyFlags only records that an invalidation is pending, and executeBindings
 * just clears it.
 */
package ru.torbevik.favorite.niches.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import ru.torbevik.favorite.niches.databinding.Ids;
import ru.torbevik.ui.views.StatusView;

public class FavoriteNichesPlaceholderBindingImpl extends FavoriteNichesPlaceholderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These slot numbers must agree with the indices cast in the private constructor;
        // mapBindings puts each view with a listed id at its slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Ids.shimmerPlaceHolder, 1);
        sViewsWithIds.put(Ids.statusView, 2);
    }

    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 1, so
     * hasPendingBindings reports work until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public FavoriteNichesPlaceholderBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(
            bindingComponent, view,
            ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds)
        );
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same lock that executeBindings and hasPendingBindings use, so a flag
        // change is not interleaved with a read or clear.
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private FavoriteNichesPlaceholderBindingImpl(
        DataBindingComponent bindingComponent, View view, Object[] bindings
    ) {
        super(
            bindingComponent, view, 0, (ShimmerFrameLayout) bindings[1], (StatusView) bindings[2]
        );
        rootLayout = (FrameLayout) bindings[0];
        // Clears the tag on the root view after mapBindings has used it; setRootTag then ties this
        // binding to the root view.
        rootLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }
}
