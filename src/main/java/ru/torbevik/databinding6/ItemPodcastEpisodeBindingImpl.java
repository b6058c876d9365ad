/*
 * Concrete binding for a podcast episode row. The public constructor resolves eight view slots
 * from the root by id. The private one casts them into the base class's parameter order and keeps
 * the ConstraintLayout root, and invalidateAll then schedules a single pass. The layout binds no
 * variables and observes nothing, so every later pass only clears the dirty flags.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;

public class ItemPodcastEpisodeBindingImpl extends ItemPodcastEpisodeBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The numbers are slot indexes in the bindings array, not view ids, and the constructor
        // reads each view back by the same index.
        sViewsWithIds.put(R.id.episode_title, 1);
        sViewsWithIds.put(R.id.episode_rating, 2);
        sViewsWithIds.put(R.id.episode_rating_stars, 3);
        sViewsWithIds.put(R.id.episode_rating_text, 4);
        sViewsWithIds.put(R.id.episode_subscription, 5);
        sViewsWithIds.put(R.id.episode_duration, 6);
        sViewsWithIds.put(R.id.episode_play, 7);
    }
    /**
     * The root is held privately, since the base class has no field for it.
     */
    private final ConstraintLayout root;
    public ItemPodcastEpisodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven ids. Adding an id without raising this count would push
        // its slot out of range.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPodcastEpisodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order: duration is bindings[6], play
        // bindings[7], rating bindings[2], stars bindings[3], text bindings[4], subscription
        // bindings[5], title bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (ru.torbevik.ui.component.FlexibleRatingBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (ru.torbevik.ui.views.book.BookSubscriptionView) bindings[5]
            , (android.widget.TextView) bindings[1]
        );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's layout tag before setRootTag claims the root for this binding.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit so the next pass runs executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until executeBindings has run at least once, because nothing
     * else clears the flags.
     */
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
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing, since the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch has no cases, so every field change returns false and never requests a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no variables to bind, so executing only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
