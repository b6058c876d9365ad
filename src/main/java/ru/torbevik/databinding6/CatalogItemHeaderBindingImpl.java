/*
 * Connects the catalog header layout, a CardView holding audiobook, free-book, podcast and
 * synced-book rows, to the data-binding runtime. The public constructor has mapBindings fill a
 * 16-slot array from the static id table, and the private constructor casts those slots into the
 * base-class fields. It does so in the base parameter order, which is not slot order. With no
 * variables or observed fields, the dirty flag only records whether a pass is owed: invalidateAll
 * sets it, executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

/**
 * This layout has no variables, so binding only maps views and executeBindings does nothing but
 * clear flags.
 */
public class CatalogItemHeaderBindingImpl extends CatalogItemHeaderBinding
 {

    // views
    private final androidx.cardview.widget.CardView rootView;
    // values
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by all instances and filled once when the class loads, before any constructor hands
     * it to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static
    {
        // No included layouts, so mapBindings creates no child bindings for this header.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 15 of the bindings array; slot 0 is the root CardView; the slots
        // must match the casts in the constructor.
        sViewsWithIds.put(R.id.audiobooks_container, 1);
        sViewsWithIds.put(R.id.icon_audiobook, 2);
        sViewsWithIds.put(R.id.audiobooks_count, 3);
        sViewsWithIds.put(R.id.free_books_container, 4);
        sViewsWithIds.put(R.id.icon_book, 5);
        sViewsWithIds.put(R.id.free_books_count, 6);
        sViewsWithIds.put(R.id.synced_books_divider, 7);
        sViewsWithIds.put(R.id.podcast_container, 8);
        sViewsWithIds.put(R.id.icon_podcasts, 9);
        sViewsWithIds.put(R.id.podcasts_promotion_label, 10);
        sViewsWithIds.put(R.id.podcast_count, 11);
        sViewsWithIds.put(R.id.podcast_divider, 12);
        sViewsWithIds.put(R.id.synced_books_container, 13);
        sViewsWithIds.put(R.id.icon_synced_books, 14);
        sViewsWithIds.put(R.id.synced_books_count, 15);
    }
    public CatalogItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 equals the root plus the 15 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The base takes the views in its own order, so slot 3 (audiobooks_count) comes second and
     * slot 7 (synced_books_divider) comes last.
     */
    private CatalogItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[7]
            );
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the root's layout tag so that setRootTag can store this binding on the root,
        // where it can be looked up later from the view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it only makes hasPendingBindings true until the next
                // pass clears it.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pass through the base class instead of running executeBindings at once.
        requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read inside the lock that guards every write, so a flag set on another thread is
            // seen.
            return mDirtyFlags != 0x0L;
        }
    }



    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Every id is reported as set, although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
