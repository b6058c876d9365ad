/*
 * Holds one view model for the offer screen's layout and tracks whether a rebind is due.
 * setViewModel and invalidateAll raise flag bit 1 and request a rebind, and executeBindings clears
 * the bit. No view is written during a pass, so the view model is only stored and read back
 * through getViewModel.
 */
package ru.torbevik.feature.paywall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.feature.paywall.presentation.OfferAfterPreviewTextBookViewModel;

/**
 * Binding for fragment_offer_after_preview_textbook: the offer screen shown after a book preview,
 * with its view model as the one variable (the form of the generated bindings beside it).
 */
public class FragmentOfferAfterPreviewTextbookBinding extends ViewDataBinding {

    @Nullable
    private OfferAfterPreviewTextBookViewModel mViewModel;
    /**
     * -1 until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1;

    public FragmentOfferAfterPreviewTextbookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields, so changes inside the view model are not watched.
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentOfferAfterPreviewTextbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The view is always inflated detached, so the returned view is the layout's root and not
        // the parent.
        View view = inflater.inflate(R.layout.fragment_offer_after_preview_textbook, root, false);
        // attachToRoot is skipped when root is null, instead of failing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new FragmentOfferAfterPreviewTextbookBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Nullable
    public OfferAfterPreviewTextBookViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable OfferAfterPreviewTextBookViewModel viewModel) {
        // The field is assigned outside the lock; only the flag update is synchronized.
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The variable id is not compared. Null or a view model is taken as the view model under
        // any id, and any other object returns false.
        if (variable == null || variable instanceof OfferAfterPreviewTextBookViewModel) {
            setViewModel((OfferAfterPreviewTextBookViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; hasPendingBindings reports false until the next
            // set or invalidate.
            mDirtyFlags = 0;
        }
    }
}
