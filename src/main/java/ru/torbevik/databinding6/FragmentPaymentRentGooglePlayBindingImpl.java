/*
 * Binds the Google Play rent screen. The constructor maps 20 inflated views, stores them in the
 * base class and in two private fields, and schedules a full bind. setBook, setPaymentInfo and the
 * six LiveData change handlers reached through onFieldChange only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes those bits, reads the book and the view model,
 * re-registers the LiveData it observes, and updates only the views whose mask overlaps the taken
 * bits. A tap on progressLayout goes through the ItemClickListener to onItemClick, which asks the
 * view model to pay with credits.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.databinding.listeners.ItemClickListener;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.rent.googleplay.viewmodel.GooglePlayPaymentRentViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.views.CreditCountView;

/**
 * Binds the rent screen to a BookInfo and a GooglePlayPaymentRentViewModel. Dirty bits 1, 2, 4, 8,
 * 16 and 32 belong to LiveData slots 0 to 5. Bit 64 is the book, 128 the view model and 256 a full
 * rebind.
 */
public class FragmentPaymentRentGooglePlayBindingImpl extends FragmentPaymentRentGooglePlayBinding implements ItemClickListener.ItemClickHandler {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Tagged views fill slots 0 to 13, and the ids added below fill slots 14 to 19 for views
        // that have no binding expression.
        sViewsWithIds = new SparseIntArray();
        // Slots 14 to 19 must stay below the 20 passed to mapBindings and match the constructor
        // casts.
        sViewsWithIds.put(R.id.close, 14);
        sViewsWithIds.put(R.id.subtitle, 15);
        sViewsWithIds.put(R.id.book_cover_layout, 16);
        sViewsWithIds.put(R.id.book_cover, 17);
        sViewsWithIds.put(R.id.book_till, 18);
        sViewsWithIds.put(R.id.rent_offer, 19);
    }

    /**
     * This listener is built once in the constructor and attached to progressLayout only when a
     * bind carries bit 256.
     */
    private final View.OnClickListener mCallback;
    /**
     * Pending-change bits. Every access outside the constructor holds the lock on this, and
     * executeBindings swaps the value to zero under that lock.
     */
    private long mDirtyFlags;

    /**
     * The root ScrollView from slot 0 and the credit counter from slot 11 have no field in the
     * base class, so they are kept here.
     */
    private final ScrollView rootScroll;
    private final CreditCountView creditCountView;

    /**
     * Maps the views into a 20-slot array with indexes 0 to 19, matching the highest slot, 19,
     * used in sViewsWithIds.
     */
    public FragmentPaymentRentGooglePlayBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }
    private FragmentPaymentRentGooglePlayBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 is the count of observed local fields, slots 0 to 5, registered in
        // executeBindings.
        super(bindingComponent, view, 6, (TextView) bindings[3], (AppCompatImageView) bindings[17], (CardView) bindings[16], (TextView) bindings[2], (TextView) bindings[4], (AppCompatTextView) bindings[5], (TextView) bindings[18], (AppCompatImageView) bindings[14], (TextView) bindings[6], (TextView) bindings[7], (Button) bindings[8], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[19], (FrameLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[15], (TextView) bindings[1]);
        // All bits are set until invalidateAll narrows them to bit 256.
        this.mDirtyFlags = -1;

        // mapBindings has already read these tags to place the views in their slots, so they are
        // cleared here.
        this.authorText.setTag(null);
        this.subtitleText.setTag(null);
        this.priceText.setTag(null);
        this.hintText.setTag(null);
        this.discountText.setTag(null);
        this.rentText.setTag(null);
        this.actionButton.setTag(null);
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        this.creditCountView = (CreditCountView) bindings[11];
        this.creditCountView.setTag(null);
        this.infoText.setTag(null);
        this.noteText.setTag(null);
        this.progressLayout.setTag(null);
        this.footerText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(view);
        // The id 1 comes back as the position in onItemClick.
        this.mCallback = new ItemClickListener(this, 1);
        // Bit 256 makes the first bind write every view, register all six LiveData slots and
        // attach the click listener.
        invalidateAll();
    }
    /**
     * Every handler has this shape. fieldId 0 means the observed LiveData emitted, so the slot's
     * bit is set and true is returned to request a rebind. Any other fieldId is ignored.
     */
    private boolean onChangeViewModelCreditCount(LiveData<Integer> liveData, int fieldId) {
        // Only fieldId 0, a value change, marks slot 2's bit 4.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }

        return false;
    }
    /**
     * This is the slot 0 handler. Its bit 1 drives rentText's visibility on the next bind.
     */
    private boolean onChangeViewModelAvailable(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }

        return false;
    }
    /**
     * This is the slot 5 handler. Bit 32 lies only in mask 416, so an emission refreshes the
     * visibility of hintText, creditCountView and progressLayout together.
     */
    private boolean onChangeViewModelFree(androidx.lifecycle.LiveData<Boolean> f0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
                return true;
            }
        }

        return false;
    }
    /**
     * This is the slot 4 handler. Bit 16 lies in mask 400, which rereads purchases-ready and sets
     * actionButton's visibility.
     */
    private boolean onChangeViewModelRentable(androidx.lifecycle.LiveData<Boolean> f0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
                return true;
            }
        }

        return false;
    }
    /**
     * This is the slot 1 handler. Bit 2 lies in mask 386, which rereads verification-failed and
     * sets noteText's visibility.
     */
    private boolean onChangeViewModelLoaded(androidx.lifecycle.LiveData<Boolean> f0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }

        return false;
    }
    /**
     * This is the slot 3 handler. Bit 8 lies in mask 392, which rereads loading and sets
     * infoText's visibility.
     */
    private boolean onChangeViewModelPurchased(androidx.lifecycle.LiveData<Boolean> f0, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 256 is contained in every mask used in executeBindings. For example, 384 is 256
            // plus 128 and 320 is 256 plus 64, so everything rebinds.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.book == variableId) {
            setBook((BookInfo) variable);
        }
        else if (ru.torbevik.BR.paymentInfo == variableId) {
            setPaymentInfo((GooglePlayPaymentRentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case must set the bit that the matching registration slot's mask tests. For
        // example, slot 0 sets 1, which is tested by 385 = 256 + 128 + 1.
        switch(localFieldId) {
            case 0:
                return onChangeViewModelAvailable((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelLoaded((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelCreditCount((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelPurchased((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelRentable((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelFree((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setBook(BookInfo bookInfo) {
        this.book = bookInfo;
        synchronized(this) {
            // Bit 64 falls only in mask 320, so a new book refreshes only the title, name and
            // authors.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(2);
        // This only schedules the bind, so the views change in a later executeBindings and not
        // inside this call.
        super.requestRebind();
    }

    @Override
    public void setPaymentInfo(GooglePlayPaymentRentViewModel googlePlayPaymentRentViewModel) {
        this.paymentInfo = googlePlayPaymentRentViewModel;
        synchronized(this) {
            // Bit 128 is part of masks 384 to 416, so a new view model reloads and re-registers
            // every view-model value.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The field is read once into a local, so the null check and the call use the same view
        // model even if setPaymentInfo runs in between.
        GooglePlayPaymentRentViewModel googlePlayPaymentRentViewModel = this.paymentInfo;
        // A click is ignored while no view model is set.
        boolean translateViewMViewModelJavaLangObjectNull = (googlePlayPaymentRentViewModel != null);
        if (translateViewMViewModelJavaLangObjectNull) {
            googlePlayPaymentRentViewModel.payWithCredits();
        }
    }

    @Override
    protected void executeBindings() {
        long flag;
        synchronized(this) {
            flag = this.mDirtyFlags;
            // Flags are swapped to zero under the lock. A change that arrives during the bind sets
            // its bit again for the next pass.
            this.mDirtyFlags = 0;
        }
        // Each local keeps its default when its part is skipped or its source is null. A default
        // is written only to views whose own mask matched, so it never overwrites a view that was
        // not due.
        String bookInfoName = null;
        String bookInfoAuthorsNames = null;
        boolean bookInfoIsAudioBook = false;
        String titleText = null;
        LiveData<Boolean> viewModelCanBuy = null;
        boolean viewModelCanBuyValue = false;
        String viewModelCurrencySymbol = null;
        String viewModelCreditPriceText = null;
        String viewModelPrice = null;
        boolean viewModelGooglePlayAvailable = false;
        String viewModelPayWithCreditsText = null;
        String buttonText = null;
        String priceText = null;
        boolean discountVisible = false;
        LiveData<Boolean> viewModelVerificationFailed = null;
        boolean viewModelVerificationFailedValue = false;
        LiveData<Integer> viewModelCreditCount = null;
        int viewModelCreditCountValue = 0;
        LiveData<Boolean> viewModelLoading = null;
        boolean viewModelLoadingValue = false;
        LiveData<Boolean> viewModelPurchasesReady = null;
        boolean viewModelPurchasesReadyValue = false;
        LiveData<Boolean> viewModelPayWithCreditsEnabled = null;
        boolean viewModelPayWithCreditsEnabledValue = false;
        BookInfo mBookInfo = this.book;
        GooglePlayPaymentRentViewModel mViewModel = this.paymentInfo;
        // Mask 320 is 256 plus 64, so this part runs on a full rebind or after setBook, and never
        // for a view-model or LiveData change alone.
        if ((flag & 320L) != 0) {
            if ((flag & 320) != 0) {
                // A null book leaves name and authors null, which blanks the author and subtitle
                // texts.
                if (mBookInfo != null) {
                    bookInfoName = mBookInfo.name;
                    bookInfoAuthorsNames = mBookInfo.authorsNames;
                    bookInfoIsAudioBook = mBookInfo.isAudioBook();
                }
            }
            // Bits 1024 and 512 are set only on the local copy and record the audiobook branch.
            // They never reach mDirtyFlags.
            if ((flag & 320) != 0) {
                if (bookInfoIsAudioBook) {
                    flag |= 1024;
                } else {
                    flag |= 512;
                }
            }
            // With no book, bookInfoIsAudioBook stays false, so the book title string is used.
            titleText = bookInfoIsAudioBook ? this.titleText.getResources().getString(R.string.fragment_rent_audiobook_title) : this.titleText.getResources().getString(R.string.fragment_rent_book_title);
        }
        // Mask 447 is 256 + 128 + 63, so a full rebind, a new view model or any LiveData bit
        // enters this block. A book-only change does not, since 64 & 447 is 0.
        if ((447L & flag) != 0) {
            // Each sub-block tests 256 + 128 plus its own slot bit, so an emission reloads only
            // its slot. For example, bit 4 from slot 2 gives 4 & 388 = 4 but 4 & 385 = 0.
            if ((flag & 385L) != 0) {
                if (mViewModel != null) {
                    viewModelCanBuy = mViewModel.getCanBuy();
                }
                // Registering slot 0 with the current LiveData makes it the one observed, and a
                // different LiveData in the same slot replaces the previous observer.
                updateLiveDataRegistration(0, viewModelCanBuy);
                // safeUnbox turns a null view model, null LiveData or null value into false. The
                // same applies to 0 for the credit count.
                viewModelCanBuyValue = ViewDataBinding.safeUnbox(viewModelCanBuy != null ? viewModelCanBuy.getValue() : null);
            }
            // Mask 384 holds no LiveData bit, so these plain getter values refresh only on a full
            // rebind or after setPaymentInfo.
            if ((flag & 384L) != 0) {
                if (mViewModel != null) {
                    viewModelCurrencySymbol = mViewModel.getCurrencySymbol();
                    viewModelCreditPriceText = mViewModel.getCreditPriceText();
                    viewModelPrice = mViewModel.getGooglePlayPrice();
                    viewModelGooglePlayAvailable = mViewModel.getGooglePlayAvailable();
                    viewModelPayWithCreditsText = mViewModel.getPayWithCreditsText();
                }
                // With no view model, price and symbol are null, and String.format prints them as
                // "null".
                buttonText = String.format(this.actionButton.getResources().getString(R.string.fragment_rent_button_text), viewModelPrice, viewModelCurrencySymbol);
                priceText = String.format(this.priceText.getResources().getString(R.string.fragment_rent_price), viewModelPrice, viewModelCurrencySymbol);
                // The discount text is shown only when Google Play is not available.
                discountVisible = !viewModelGooglePlayAvailable;
            }
            if ((flag & 386L) != 0) {
                if (mViewModel != null) {
                    viewModelVerificationFailed = mViewModel.getVerificationFailed();
                }
                // Registering null drops the observer on the previous view model's LiveData in
                // this slot.
                updateLiveDataRegistration(1, viewModelVerificationFailed);
                viewModelVerificationFailedValue = ViewDataBinding.safeUnbox(viewModelVerificationFailed != null ? viewModelVerificationFailed.getValue() : null);
            }
            if ((flag & 388L) != 0) {
                if (mViewModel != null) {
                    viewModelCreditCount = mViewModel.getCreditCount();
                }
                updateLiveDataRegistration(2, viewModelCreditCount);
                viewModelCreditCountValue = ViewDataBinding.safeUnbox(viewModelCreditCount != null ? viewModelCreditCount.getValue() : null);
            }
            if ((flag & 392L) != 0) {
                if (mViewModel != null) {
                    viewModelLoading = mViewModel.getLoading();
                }
                updateLiveDataRegistration(3, viewModelLoading);
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((flag & 400L) != 0) {
                if (mViewModel != null) {
                    viewModelPurchasesReady = mViewModel.getPurchasesReady();
                }
                updateLiveDataRegistration(4, viewModelPurchasesReady);
                viewModelPurchasesReadyValue = ViewDataBinding.safeUnbox(viewModelPurchasesReady != null ? viewModelPurchasesReady.getValue() : null);
            }
            if ((flag & 416L) != 0) {
                if (mViewModel != null) {
                    viewModelPayWithCreditsEnabled = mViewModel.getPayWithCreditsEnabled();
                }
                updateLiveDataRegistration(5, viewModelPayWithCreditsEnabled);
                viewModelPayWithCreditsEnabledValue = ViewDataBinding.safeUnbox(viewModelPayWithCreditsEnabled != null ? viewModelPayWithCreditsEnabled.getValue() : null);
            }
        }
        // The book texts are written only when mask 320 matched, so a view-model change leaves
        // them as they are.
        if ((320 & flag) != 0) {
            TextViewBindingAdapter.setText(this.authorText, bookInfoAuthorsNames);
            TextViewBindingAdapter.setText(this.subtitleText, bookInfoName);
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
        // hintText gets its text here, but its visibility comes from the mask 416 block below, so
        // a LiveData emission can hide or show it without rewriting the text.
        if ((384 & flag) != 0) {
            TextViewBindingAdapter.setText(this.priceText, priceText);
            TextViewBindingAdapter.setText(this.hintText, viewModelCreditPriceText);
            ViewVisibilityKt.visibleOrGoneIf(this.discountText, discountVisible);
            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            TextViewBindingAdapter.setText(this.footerText, viewModelPayWithCreditsText);
        }
        if ((flag & 416L) != 0) {
            // One flag shows or hides the credit price label, the credit counter and the
            // progressLayout together.
            ViewVisibilityKt.visibleOrGoneIf(this.hintText, viewModelPayWithCreditsEnabledValue);
            ViewVisibilityKt.visibleOrGoneIf(this.creditCountView, viewModelPayWithCreditsEnabledValue);
            ViewVisibilityKt.visibleOrGoneIf(this.progressLayout, viewModelPayWithCreditsEnabledValue);
        }
        // Each visibility below uses the same mask that loaded its value, so a view is never set
        // from a value that was not read in this pass.
        if ((flag & 385L) != 0) {
            ViewVisibilityKt.visibleOrGoneIf(this.rentText, viewModelCanBuyValue);
        }
        if ((flag & 400L) != 0) {
            ViewVisibilityKt.visibleOrGoneIf(this.actionButton, viewModelPurchasesReadyValue);
        }
        if ((flag & 388L) != 0) {
            // The counter is set from the unboxed count, so a missing view model or value shows 0.
            this.creditCountView.setCreditCount(viewModelCreditCountValue);
        }
        if ((flag & 392L) != 0) {
            ViewVisibilityKt.visibleOrGoneIf(this.infoText, viewModelLoadingValue);
        }
        if ((flag & 386L) != 0) {
            ViewVisibilityKt.visibleOrGoneIf(this.noteText, viewModelVerificationFailedValue);
        }
        if ((256 & flag) != 0) {
            // The pay-with-credits click goes on progressLayout. It is set only on a full rebind
            // because mCallback is final.
            this.progressLayout.setOnClickListener(this.mCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
