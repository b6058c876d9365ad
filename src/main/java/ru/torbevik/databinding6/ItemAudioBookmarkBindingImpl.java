/*
 * Binds an audio bookmark card that declares no variables and no observable data. Construction
 * maps the root card and four id-mapped views into slots, hands the four views to the base type,
 * then schedules one initial pass. That pass clears the single dirty bit. Afterwards only
 * invalidateAll can set a bit again, because onFieldChange always declines and setVariable stores
 * nothing.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public class ItemAudioBookmarkBindingImpl extends ItemAudioBookmarkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final CardView mboundView0;
    private long mDirtyFlags = -1L;

    public ItemAudioBookmarkBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four id-mapped views 1..4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    static {
        // The slot numbers must match the casts in the private constructor: 1 is the chapter
        // title, 2 the time from chapter start, 3 the creation date and 4 the delete icon.
        sViewsWithIds.put(R.id.bookmark_chapter_title, 1);
        sViewsWithIds.put(R.id.bookmark_time_from_chapter_start, 2);
        sViewsWithIds.put(R.id.bookmark_creation_date, 3);
        sViewsWithIds.put(R.id.bookmark_delete, 4);
    }

    private ItemAudioBookmarkBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero local fields: nothing in this layout is observed.
        super(bindingComponent, root, 0,
                (TextView) bindings[1],
                (TextView) bindings[3],
                (AppCompatImageView) bindings[4],
                (TextView) bindings[2]
        );

        // Slot 0 is always the root, here a CardView. Its tag is cleared once mapBindings has used
        // it to find the view.
        mboundView0 = (CardView) bindings[0];
        mboundView0.setTag(null);

        // Tagging the root lets the library find this binding again from the view, as
        // DataBindingUtil.getBinding does.
        setRootTag(root);
        // Narrows the all-ones start value to bit 1 and requests the first rebind.
        invalidateAll();

    }


    /**
     * Views are only looked up here, so a pass merely drops pending flags.
     */
    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the pending flags are cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The single bit keeps hasPendingBindings true until the first pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Clearing the flags in executeBindings is the only thing that makes this false.
        return false;
    }




    /**
     * With no observed fields every change notification is rejected.
     */

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Returns true for every id and keeps nothing.
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        return false;
    }
}
