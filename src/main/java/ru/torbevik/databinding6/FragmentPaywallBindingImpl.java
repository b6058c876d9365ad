/*
 * Binds the paywall layout to a SingleSubscriptionViewModel and reads only
 * isMultipleSubscriptionsAvailable from it, to show or hide buttonsLayout. No LiveData is
 * observed, so only setViewModel (bit 0x1) and invalidateAll (bit 0x2) create work. Both request a
 * rebind, and executeBindings takes the bits under the lock and applies the visibility once.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.paywall3.SingleSubscriptionViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;

public class FragmentPaywallBindingImpl extends PaywallFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Root ScrollView from slot 0; only its tag is cleared.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass; the
     * constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentPaywallBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, buttonsLayout 1 and the id-mapped views 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    private FragmentPaywallBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No local fields: isMultipleSubscriptionsAvailable is read as a plain value, not
        // observed.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[3],
                (LinearLayout) bindings[1],
                (Toolbar) bindings[2]
        );

        mboundView0 = (ScrollView) bindings[0];
        mboundView0.setTag(null);
        // Clearing the tag of the bound view, as with the root, stops it being treated as unmapped
        // on later scans.
        buttonsLayout.setTag(null);

        setRootTag(root);
        // Makes the first pass run even before a model is set, which hides buttonsLayout.
        invalidateAll();

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets a setViewModel during the pass set a fresh
            // bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SingleSubscriptionViewModel viewModel = mViewModel;
        // Stays false unless a model is present and reports true.
        boolean viewModelIsMultipleSubscriptionsAvailable = false;

        // 0x1 from setViewModel or 0x2 from invalidateAll triggers the read.
        if ((dirtyFlags & 0x3L) != 0) {


            // Read once per pass; later changes inside the view model appear only after a new
            // setViewModel or invalidateAll.
            if (viewModel != null) {
                // read viewModel.isMultipleSubscriptionsAvailable
                viewModelIsMultipleSubscriptionsAvailable = viewModel.isMultipleSubscriptionsAvailable();
            }
        }
        // Uses the same mask as the read above, so the visibility is written exactly when the
        // value was refreshed.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model, the buttons layout is gone.
            ViewVisibilityKt.visibleOrGoneIf(this.buttonsLayout, viewModelIsMultipleSubscriptionsAvailable);
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // The full-rebind bit covers the case where no view model is set yet.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }




    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false and change nothing.
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((SingleSubscriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Always false: the constructor registers no local fields, so no LiveData change is routed
        // here.
        return false;
    }
    @Override
    public void setViewModel(@Nullable SingleSubscriptionViewModel viewModel) {
        // mViewModel is inherited; storing it alone changes no view until the rebind requested
        // below.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers that the viewModel property changed.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

}
