/*
 * Binds the sign-in screen, where the only expression shows or hides separatorView from the view
 * model's isLoading LiveData. setViewModel sets dirty bit 0x2, a change reported by the observed
 * LiveData sets 0x1 through onFieldChange, and invalidateAll sets 0x4; each schedules a pass.
 * executeBindings takes and clears the flags under the lock, then re-reads isLoading, moves the
 * observation of local field 0 to the current LiveData and applies the visibility. For example, a
 * model whose isLoading holds true leaves flags 0x2, which matches the mask; the value unboxes to
 * true and the separator is shown.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.ui.auth.signin.SignInViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.views.FacebookButton;
import ru.torbevik.ui.views.GoogleButton;
import ru.torbevik.ui.views.VkontakteButton;

public class FragmentAuthBindingImpl extends FragmentAuthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Kept only so its layout tag can be cleared; no expression writes to it.
     */
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * All bits set, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;

    public FragmentAuthBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: tagged views 0..2 and the id-mapped views 3..11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds.put(R.id.auth_txt_title, 3);
        sViewsWithIds.put(R.id.auth_txt_message, 4);
        sViewsWithIds.put(R.id.auth_btn_enter, 5);
        sViewsWithIds.put(R.id.auth_social_layout, 6);
        sViewsWithIds.put(R.id.auth_btn_google, 7);
        sViewsWithIds.put(R.id.auth_social_btn_fb, 8);
        sViewsWithIds.put(R.id.auth_social_btn_vk, 9);
        sViewsWithIds.put(R.id.auth_btn_password_recovery, 10);
        sViewsWithIds.put(R.id.auth_btn_signup, 11);
    }

    private FragmentAuthBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // One local field: the isLoading LiveData in slot 0.
        super(bindingComponent, root, 1,
                (Button) bindings[5],
                (GoogleButton) bindings[7],
                (Button) bindings[10],
                (Button) bindings[11],
                (FacebookButton) bindings[8],
                (VkontakteButton) bindings[9],
                (LinearLayout) bindings[6],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (View) bindings[2]
        );

        // Slot 2 is the only view the pass writes to; its layout tag is cleared like the others.
        separatorView.setTag(null);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);

        setRootTag(root);
        invalidateAll();

    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step lets a change that lands during the pass set a
        // fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses a single reference even if setViewModel
        // runs meanwhile.
        SignInViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelIsLoading = null;
        boolean viewModelIsLoadingUnboxed = false;
        Boolean viewModelIsLoadingGetValue = null;

        // 0x1 (isLoading changed), 0x2 (view model replaced) and 0x4 (invalidateAll) each require
        // a re-read: 0x7.
        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.isLoading
                viewModelIsLoading = viewModel.isLoading();
            }
            // Moves the observation to the current LiveData, or drops it when the view model or
            // LiveData is null.
            updateLiveDataRegistration(0, viewModelIsLoading);

            if (viewModelIsLoading != null) {
                // read viewModel.isLoading.getValue()
                viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
            }


            // A null model, null LiveData or unset value all unbox to false, hiding the separator.
            viewModelIsLoadingUnboxed = safeUnbox(viewModelIsLoadingGetValue);
        }
        // Same mask as the read above, so the visibility is applied every time the value is
        // recomputed.
        if ((dirtyFlags & 0x7L) != 0) {

            // Despite its name, separatorView is shown only while loading is true.
            ViewVisibilityKt.visibleOrGoneIf(this.separatorView, viewModelIsLoadingUnboxed);
        }
    }

    @android.annotation.SuppressLint("RestrictedApi")
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Full-rebind bit, inside the 0x7 mask.
                mDirtyFlags = 0x4L;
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
        return false;
    }



    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @NonNull Object object, int fieldId) {
        // Local field 0 is the only slot registered, so any other id falls through to false.
        switch (localFieldId) {
            case 0: {
                // The cast holds because slot 0 is only ever registered with
                // viewModel.isLoading().
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        // Only the whole-value change, fieldId 0, marks isLoading dirty.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the runtime to request a pass.
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SignInViewModel viewModel) {
        // Stored in the inherited field that executeBindings copies before reading isLoading.
        this.viewModel = viewModel;
        synchronized (this) {
            // A new view model means a different LiveData, so the next pass re-registers slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        // Schedules the pass that re-registers slot 0 and reads the new model's value.
        super.requestRebind();
    }

}
