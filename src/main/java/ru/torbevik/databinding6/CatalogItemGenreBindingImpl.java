/*
 * Concrete binding for the genre catalog card. The public constructor maps the card and its four
 * id-marked views into an array. The private constructor passes those views to the base class in
 * the base class's own argument order and keeps the root CardView. A single dirty bit records
 * whether a rebind was requested; invalidateAll sets it and executeBindings clears it under the
 * instance lock, which hasPendingBindings also takes.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * Genre card binding with no variables. Binding only clears the dirty flags.
 */
public class CatalogItemGenreBindingImpl extends CatalogItemGenreBinding  {

    /**
     * Null means the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These indexes must match the casts in the private constructor: root 1, image 2, name 3,
        // count 4.
        sViewsWithIds.put(R.id.catalog_item_genre_root, 1);
        sViewsWithIds.put(R.id.catalog_item_genre_image, 2);
        sViewsWithIds.put(R.id.catalog_item_genre_name, 3);
        sViewsWithIds.put(R.id.catalog_item_genre_count, 4);
    }
    // views
    @NonNull
    private final CardView mGenreCard;

    public CatalogItemGenreBindingImpl(@NonNull DataBindingComponent bindings, @NonNull View root) {
        // 5 slots: the card in slot 0 and the four id-mapped views in slots 1 to 4.
        this(bindings, root, mapBindings(bindings, root, 5, sIncludes, sViewsWithIds));
    }
    private CatalogItemGenreBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponents) {
        // Arguments follow the base constructor's order (count, image, name, root), not the array
        // order, so slot 4 is passed first.
        super(bindings, root, 0
            , (android.widget.TextView) bindingComponents[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindingComponents[2]
            , (android.widget.TextView) bindingComponents[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindingComponents[1]
            );
        this.mGenreCard = (CardView) bindingComponents[0];
        this.mGenreCard.setTag(null);
        setRootTag(root);
        // Sets flag 0 and requests a rebind, which only clears the flags, since there are no
        // expressions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for every id even though no variable exists.
            return variableSet;
    }

    /**
     * The binding observes no fields, so no change can ask for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only effect of binding here is that hasPendingBindings becomes false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
