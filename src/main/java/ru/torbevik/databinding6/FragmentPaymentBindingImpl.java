/*
 * Fills the payment screen binding from its layout and keeps its views in step with the view
 * model. mapBindings produces a 31-slot array, the constructor casts each slot into the base
 * parameter order, and the tagged views that receive values have their tags cleared. Each LiveData
 * change sets its own bit in dirtyFlags through onFieldChange, setPaymentViewModel sets a model
 * bit, and invalidateAll sets a full-rebind bit. executeBindings snapshots those bits, rereads and
 * re-registers only the LiveData whose masks match, then pushes visibility and text into the
 * affected views.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.core.ui.binding.adapters.VisibilityBindingAdapter;
import ru.torbevik.ui.payment.PaymentFragmentViewModel;

public class FragmentPaymentBindingImpl extends FragmentPaymentBinding {

    /**
     * The layout has no include tags, so mapBindings receives no included-layout table.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * The mapping is view id to slot index, and slots run up to 30.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Indexes 1 to 5 are views bound by tag rather than by id; mapped ids begin at 6.
        viewIds.put(R.id.toolbar, 6);
        viewIds.put(R.id.payment_title_container, 7);
        viewIds.put(R.id.payment_title_icon, 8);
        viewIds.put(R.id.payment_title, 9);
        viewIds.put(R.id.payment_title_annotation, 10);
        viewIds.put(R.id.payment_title_discount, 11);
        viewIds.put(R.id.methodsView, 12);
        viewIds.put(R.id.payment_info_prices_progress, 13);
        viewIds.put(R.id.payment_info_prices_container, 14);
        viewIds.put(R.id.payment_info_subscription, 15);
        viewIds.put(R.id.payment_info_price, 16);
        viewIds.put(R.id.payment_info_discount_container, 17);
        viewIds.put(R.id.payment_info_discount, 18);
        viewIds.put(R.id.payment_info_price_total, 19);
        viewIds.put(R.id.payment_info_phone_container, 20);
        viewIds.put(R.id.payment_info_phone_form, 21);
        viewIds.put(R.id.payment_info_phone, 22);
        viewIds.put(R.id.payment_info_phone_input, 23);
        viewIds.put(R.id.payment_info_phone_payment_instruction, 24);
        viewIds.put(R.id.payment_info_buy_with_phone, 25);
        viewIds.put(R.id.payment_info_phone_loading, 26);
        viewIds.put(R.id.payment_info_phone_loading_text, 27);
        viewIds.put(R.id.payment_info_buy, 28);
        viewIds.put(R.id.rebill_message_next_month_price, 29);
        viewIds.put(R.id.payment_footer_annotation, 30);
    }
    /**
     * This is the root, taken from slot 0; the base class keeps no field for it.
     */
    private final NestedScrollView scrollRoot;
    /**
     * Taken from slot 2, this is the view that receives the title text in executeBindings.
     */
    private final TextView footerLabel;
    /**
     * All bits set until invalidateAll narrows the mask in the constructor.
     */
    private long dirtyFlags = -1;

    /**
     * 31 slots is the highest index, 30, plus one; a smaller count would drop the footer
     * annotation.
     */
    public FragmentPaymentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, 
                mapBindings(bindingComponent, root, 31, 
                    includes, viewIds));
    }
    private  FragmentPaymentBindingImpl(DataBindingComponent bindingComponent, View root, 
            Object[] bindings) {
        // 4 local fields, one per LiveData observed: buyEnabled, title, phoneEnabled, loading,
        // matching ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.TextView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[5]
                , (android.widget.Button) bindings[28]
                , (android.widget.Button) bindings[25]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[17]
                , (ru.torbevik.ui.views.TintableTextInputLayout) bindings[22]
                , (android.widget.FrameLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[21]
                , (com.google.android.material.textfield.TextInputEditText) bindings[23]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[19]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.ProgressBar) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.TextView) bindings[29]
                , (androidx.appcompat.widget.Toolbar) bindings[6]
        );
        // Tags are cleared on every view that executeBindings writes to.
        this.title.setTag(null);
        // The cast requires a NestedScrollView root, otherwise it throws ClassCastException.
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.footerLabel = (android.widget.TextView) bindings[2];
        this.footerLabel.setTag(null);
        this.priceContainer.setTag(null);
        this.priceText.setTag(null);
        this.phoneLabel.setTag(null);
        // setRootTag follows the tag clearing, and invalidateAll comes last so the first pass runs
        // only on a fully built binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the bit just above the five state bits 0x1 to 0x10; every mask tested in
            // executeBindings includes it, so all views rebind.
            dirtyFlags = 0x20L;
        }
        // Schedules executeBindings for a later pass, so several invalidations in a row cost only
        // one binding run.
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
        boolean variableSet = true;
        // Only the paymentViewModel id is handled. Other ids return false, and a value of the
        // wrong type for this id fails at the cast.
        if (ru.torbevik.BR.paymentViewModel == variableId) {
            setPaymentViewModel((PaymentFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object _viewModelObject,
            int _viewModelFieldId) {
        // localFieldId is the slot used in updateLiveDataRegistration; the dirty bit is 1 shifted
        // left by that id, for example slot 2 gives 0x4.
        switch (localFieldId) {
            case 0 :
                // The casts match what executeBindings registered in each slot, for example slot 0
                // always holds the buyEnabled LiveData.
                return onChangeViewModelBuyEnabled((LiveData<Boolean>) _viewModelObject, _viewModelFieldId);
            case 1 :
                return onChangeViewModelTitle((LiveData<String>) _viewModelObject, _viewModelFieldId);
            case 2 :
                return onChangeViewModelPhoneEnabled((LiveData<Boolean>) _viewModelObject, _viewModelFieldId);
            case 3 :
                return onChangeViewModelLoading((LiveData<Boolean>) _viewModelObject, _viewModelFieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBuyEnabled(LiveData<Boolean> viewModelBuyEnabled, int fieldId) {
        // Field id 0 means the LiveData value itself changed; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                // For example, when buyEnabled changes, this sets 0x1. The next pass sees 0x1 &
                // 0x31 as nonzero, rereads only buyEnabled and updates only priceContainer.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(LiveData<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneEnabled(LiveData<Boolean> viewModelPhoneEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Сеттер значения вью модели.
     * @param paymentViewModel любое допутимое значение.
     */
    @Override
    public void setPaymentViewModel(PaymentFragmentViewModel paymentViewModel) {
        // The field is written before the bit is set, so a pass triggered by this bit always reads
        // the new model.
        this.paymentViewModel = paymentViewModel;
        synchronized(this) {
            // 0x10 marks the model itself as replaced, which refreshes all four observed LiveData
            // sources.
            dirtyFlags |= 0x10L;
        }
        // BR-идентификатор переменной paymentViewModel
        notifyPropertyChanged(10);
        // requestRebind defers the view updates, so views change on the next pass and not inside
        // this call.
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        // These defaults are what a skipped block leaves behind. They are written to views only
        // under the same mask that would have refreshed them.
        long dirtyFlagsLocal = 0;
        boolean viewModelBuyEnabled = false;
        String viewModelTitle = null;
        boolean viewModelPhoneDisabled = false;
        boolean viewModelLoading = false;

        synchronized (this) {
            // Flags are copied and reset under the lock so changes arriving during binding mark a
            // new pass instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one model, even if setPaymentViewModel replaces the
        // field while binding runs.
        PaymentFragmentViewModel paymentViewModel = this.paymentViewModel;
        // 0x3f covers the four LiveData bits, the model bit and the invalidateAll bit.
        if ((dirtyFlagsLocal & 0x3fL) != 0) {
            // 0x31 = buyEnabled bit 0x1 plus model bit 0x10 plus full rebind bit 0x20; the other
            // masks follow the same pattern.
            if ((dirtyFlagsLocal & 0x31L) != 0) {
                // paymentViewModel.buyEnabled
                LiveData<Boolean> buyEnabledData = paymentViewModel != null ? paymentViewModel.getBuyEnabled() : null;
                // Re-registers on each pass so a replaced model stops being observed on its old
                // LiveData.
                updateLiveDataRegistration(0, buyEnabledData);
                // A null model, a null LiveData or a null value all unbox to false.
                viewModelBuyEnabled = safeUnbox(buyEnabledData != null ? buyEnabledData.getValue() : null);
            }
            // 0x32 is the title bit 0x2 plus the model bit 0x10 plus the full-rebind bit 0x20.
            if ((dirtyFlagsLocal & 0x32L) != 0) {
                // paymentViewModel.title
                LiveData<String> titleData = paymentViewModel != null ? paymentViewModel.getTitle() : null;
                // Slot 1 is re-registered with the current model's title LiveData, which also
                // drops the observer on any previous model's title.
                updateLiveDataRegistration(1, titleData);
                // Unlike the Boolean values, the title is not unboxed, so a null model, a null
                // LiveData or a null value all give null text.
                viewModelTitle = titleData != null ? titleData.getValue() : null;
            }
            // 0x34 adds the phoneEnabled bit 0x4 to the model and full-rebind bits, so a
            // phoneEnabled change refreshes only the two phone-related views.
            if ((dirtyFlagsLocal & 0x34L) != 0) {
                // !(paymentViewModel.phoneEnabled)
                LiveData<Boolean> phoneEnabledData = paymentViewModel != null ? paymentViewModel.getSmsAvailable() : null;
                updateLiveDataRegistration(2, phoneEnabledData);
                // Inverted: with no phoneEnabled value the result is true, so priceText and
                // phoneLabel are shown.
                viewModelPhoneDisabled = !safeUnbox(phoneEnabledData != null ? phoneEnabledData.getValue() : null);
            }
            // 0x38 is the loading bit 0x8 plus 0x10 and 0x20. A model swap therefore rereads
            // loading even when the loading value itself did not change.
            if ((dirtyFlagsLocal & 0x38L) != 0) {
                // paymentViewModel.loading
                LiveData<Boolean> loadingData = paymentViewModel != null ? paymentViewModel.getPaymentInProgress() : null;
                updateLiveDataRegistration(3, loadingData);
                viewModelLoading = safeUnbox(loadingData != null ? loadingData.getValue() : null);
            }
        }
        // The view writes use the same masks as the read blocks above, and every such mask lies
        // inside 0x3f. So any view written here gets the fresh value read in the matching block,
        // never a leftover default.
        if ((dirtyFlagsLocal & 0x38L) != 0) {
            // title is shown while loading is true.
            VisibilityBindingAdapter.setVisible(this.title, viewModelLoading);
        }
        // The title LiveData feeds footerLabel, not the title field; the title field is driven by
        // loading.
        if ((dirtyFlagsLocal & 0x32L) != 0) {
            // A null title leaves footerLabel bound to null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerLabel, viewModelTitle);
        }
        // priceContainer is shown only while buyEnabled is true. A null model hides it, because
        // the unboxed value is false.
        if ((dirtyFlagsLocal & 0x31L) != 0) {
            VisibilityBindingAdapter.setVisible(this.priceContainer, viewModelBuyEnabled);
        }
        if ((dirtyFlagsLocal & 0x34L) != 0) {
            // Both views share the same inverted phoneEnabled flag, so they always toggle
            // together.
            VisibilityBindingAdapter.setVisible(this.priceText, viewModelPhoneDisabled);
            VisibilityBindingAdapter.setVisible(this.phoneLabel, viewModelPhoneDisabled);
        }
    }
}
