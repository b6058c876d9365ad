/*
 * Binds the paywall tab screen from a PaywallTabViewModel. mapBindings fills 28 slots and the
 * constructor hands 27 of them to the base class. The root stays here. Plain getters such as
 * title, price and product checks are read only when bit 0x4 (view model set) or bit 0x8 (full
 * refresh) is dirty. The trial period LiveData (slot 0) and subscription info LiveData (slot 1)
 * mark bits 0x1 and 0x2 through onFieldChange. executeBindings copies and clears the flags,
 * gathers every value, then applies each group of views under its own mask, so a single LiveData
 * update touches only the views it feeds.
 */
package ru.torbevik.databinding6;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import ru.torbevik.R;
import ru.torbevik.model.Product;
import ru.torbevik.paywall3.PaywallTabViewModel;
import ru.torbevik.ui.common.ImageViewKt;
import ru.torbevik.ui.common.ViewVisibilityKt;

/**
 * Binds the paywall tab from a PaywallTabViewModel; plain getters bind on flags 2 and 3, while two
 * LiveData values have their own flags.
 */
public class PaywallTabBindingImpl extends PaywallTabBinding {

    /**
     * No included layouts here, so mapBindings finds views only by tag or by the id table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 21 to 27 are id lookups; the remaining slots up to 20 are tagged views, within the
        // 28 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.paywall_carousel, 21);
        sViewsWithIds.put(R.id.paywall_trial_with_credits_duration, 22);
        sViewsWithIds.put(R.id.paywall_bottom_part_container, 23);
        sViewsWithIds.put(R.id.paywall_month_with_credits_duration, 24);
        sViewsWithIds.put(R.id.trialPanelContainer, 25);
        sViewsWithIds.put(R.id.paywall_month_initial_price, 26);
        sViewsWithIds.put(R.id.paywall_year_initial_price, 27);
    }
    // views
    private final LinearLayout rootLayout;

    public PaywallTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and returns the array that the private constructor reads
        // by slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private PaywallTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed LiveData fields: trialPeriodText at local id 0 and
        // subscriptionInfoText at local id 1.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[23]
            , (RecyclerView) bindings[21]
            , (AppCompatImageView) bindings[3]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (ConstraintLayout) bindings[14]
            , (TextView) bindings[24]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[10]
            , (TextView) bindings[20]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[22]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (FrameLayout) bindings[25]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            );
        // Only the tagged views, slots 0 to 20, have their tags cleared. The id-only views at
        // slots 21 to 27 are passed to the base class untouched.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView.setTag(null);
        this.headerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.contentLayout.setTag(null);
        this.priceText.setTag(null);
        this.discountText.setTag(null);
        this.periodText.setTag(null);
        this.featureText.setTag(null);
        this.footerText.setTag(null);
        this.firstBlock.setTag(null);
        this.secondBlock.setTag(null);
        this.buttonLayout.setTag(null);
        this.buttonText.setTag(null);
        this.noteText.setTag(null);
        this.linkText.setTag(null);
        this.bottomLayout.setTag(null);
        this.bottomTitle.setTag(null);
        this.bottomSubtitle.setTag(null);
        this.bottomNote.setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone satisfies the 0xc, 0xd and 0xe masks, so every branch of executeBindings() runs
                // on the first bind.
                dirtyFlags = 0x8L;
        }
        // requestRebind only schedules a pass, so views show their new values after
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only this binding's flags are checked, and the
        // all-ones initial value counts as pending.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(PaywallTabViewModel ViewModel) {
        // The view model is written outside the lock. executeBindings reads it once into a local
        // for the whole pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of variable id 13 before scheduling the rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted. Other ids return false, and a value of the wrong type
        // fails at the cast.
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((PaywallTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // onChangeLinkText handles the trial period LiveData, whose value fills linkText and
        // bottomNote. onChangeFeatureText handles the subscription info LiveData, which fills
        // featureText.
        switch (localFieldId) {
            case 0 :
                return onChangeLinkText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeFeatureText((LiveData<Spanned>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinkText(LiveData<String> LinkText, int fieldId) {
        // Only fieldId 0, the id of a LiveData value change, counts. Setting 0x1 reruns only the
        // steps under mask 0xd.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFeatureText(LiveData<Spanned> FeatureText, int fieldId) {
        // Setting 0x2 reruns only the steps under mask 0xe, which refresh featureText.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The local copy of the flags is also extended below with bits 4 and 5, which never reach
        // the field.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // One local copy means the whole pass binds from a single view model, even if setViewModel
        // runs meanwhile.
        PaywallTabViewModel viewModel = this.viewModel;
        Spanned viewModelSubscriptionInfoTextValue = null;
        String viewModelTrialPeriodTextValue = null;
        Product viewModelAudioMonthProduct = null;
        boolean viewModelHasMonthProduct = false;
        boolean viewModelHasYearProduct = false;
        boolean viewModelHasPeriodText = false;
        boolean viewModelAudioMonthProductHasDiscount = false;
        boolean viewModelContentLayoutVisible = false;
        boolean viewModelButtonLayoutVisible = false;
        boolean viewModelBottomTitleVisible = false;
        boolean viewModelSecondBlockVisible = false;
        boolean viewModelTitleVisible = false;
        int viewModelImageRes = 0;
        int viewModelBlockBackground = 0;
        int viewModelFirstBlockBackground = 0;
        int viewModelFooterTextRes = 0;
        String viewModelTitleText = null;
        String viewModelSubtitleText = null;
        String viewModelPriceText = null;
        String viewModelDiscountText = null;
        String viewModelPeriodText = null;
        String viewModelButtonText = null;
        String viewModelNoteText = null;
        String viewModelBottomTitleText = null;
        String viewModelBottomSubtitleText = null;

        // 0xf covers every bit stored in the field, so this block reads values whenever anything
        // at all is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xc is view model or full refresh; only then are the plain getters read, since they
            // have no change tracking of their own.
            if ((dirtyFlags & 0xcL) != 0) {
                // Products are kept only long enough to derive the null checks, so they stay local
                // to this branch.
                Product viewModelMonthProduct = null;
                Product viewModelYearProduct = null;

                // With a null view model every value keeps its default, so all visibility checks
                // are false, resources are 0 and texts null.
                if (viewModel != null) {
                    viewModelContentLayoutVisible = viewModel.isContentLayoutVisible();
                    viewModelFirstBlockBackground = viewModel.getFirstBlockBackground();
                    viewModelTitleText = viewModel.getTitleText();
                    viewModelPriceText = viewModel.getPriceText();
                    viewModelFooterTextRes = viewModel.getFooterTextRes();
                    viewModelButtonLayoutVisible = viewModel.isButtonLayoutVisible();
                    viewModelBlockBackground = viewModel.getBlockBackground();
                    viewModelMonthProduct = viewModel.getMonthProduct();
                    viewModelSubtitleText = viewModel.getSubtitleText();
                    viewModelAudioMonthProduct = viewModel.getAudioMonthProduct();
                    viewModelDiscountText = viewModel.getDiscountText();
                    viewModelBottomTitleText = viewModel.getBottomTitleText();
                    viewModelBottomTitleVisible = viewModel.isBottomTitleVisible();
                    viewModelNoteText = viewModel.getNoteText();
                    viewModelYearProduct = viewModel.getYearProduct();
                    viewModelPeriodText = viewModel.getPeriodText();
                    viewModelBottomSubtitleText = viewModel.getBottomSubtitleText();
                    viewModelSecondBlockVisible = viewModel.isSecondBlockVisible();
                    viewModelImageRes = viewModel.getImageRes();
                    viewModelButtonText = viewModel.getButtonText();
                    viewModelTitleVisible = viewModel.isTitleVisible();
                }


                // These null checks give the visibility of the header, the bottom layout and the
                // period text.
                viewModelHasMonthProduct = viewModelMonthProduct != null;
                viewModelHasYearProduct = viewModelYearProduct != null;
                viewModelHasPeriodText = viewModelPeriodText != null;

                // Records whether a month product exists as bit 5 or bit 4 of this pass's flags;
                // the test repeats the enclosing condition and is always true here.
                if((dirtyFlags & 0xcL) != 0) {
                    if(viewModelHasMonthProduct) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // The discount label stays hidden when there is no audio month product.
                if (viewModelAudioMonthProduct != null) {
                    viewModelAudioMonthProductHasDiscount = viewModelAudioMonthProduct.hasDiscount();
                }
            }
            // 0xd is trialPeriodText, view model or full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> viewModelTrialPeriodText = null;

                    // A null view model leaves the LiveData null, and the registration call below
                    // then clears slot 0.
                    if (viewModel != null) {
                        viewModelTrialPeriodText = viewModel.getTrialPeriodText();
                    }
                    // Passing null unregisters the observer from a previous view model's LiveData.
                    updateLiveDataRegistration(0, viewModelTrialPeriodText);


                // getValue returns null before any value is posted, which leaves linkText and
                // bottomNote empty.
                if (viewModelTrialPeriodText != null) {
                    viewModelTrialPeriodTextValue = viewModelTrialPeriodText.getValue();
                }
            }
            // 0xe is subscriptionInfoText, view model or full refresh.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Spanned> viewModelSubscriptionInfoText = null;

                    if (viewModel != null) {
                        viewModelSubscriptionInfoText = viewModel.getSubscriptionInfo();
                    }
                    // Slot 1 here matches case 1 in onFieldChange, so subscription info changes
                    // arrive as bit 0x2.
                    updateLiveDataRegistration(1, viewModelSubscriptionInfoText);


                if (viewModelSubscriptionInfoText != null) {
                    viewModelSubscriptionInfoTextValue = viewModelSubscriptionInfoText.getValue();
                }
            }
        }
        // the header is shown when there is a month product but no audio month product
        boolean headerLayoutVisible = (dirtyFlags & 0xcL) != 0
                ? viewModelHasMonthProduct ? (dirtyFlags & 0x20L) != 0 && viewModelAudioMonthProduct == null : false
                : false;
        // Example: with a month product and no audio month product, bit 0x20 was set above, so the
        // header is visible. With an audio month product present it is gone even though a month
        // product exists.
        if ((dirtyFlags & 0xcL) != 0) {

            // With a null view model the image resource is 0, and it is passed as-is to
            // setImageCompat.
            ImageViewKt.setImageCompat(this.imageView, viewModelImageRes);
            // blockBackground is shared by headerLayout, contentLayout and bottomLayout, while
            // firstBlock gets its own background value.
            ViewVisibilityKt.setBackgroundCompat(this.headerLayout, viewModelBlockBackground);
            ViewVisibilityKt.visibleOrGoneIf(this.headerLayout, headerLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleText);
            ViewVisibilityKt.visibleOrGoneIf(this.titleText, viewModelTitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleText);
            ViewVisibilityKt.setBackgroundCompat(this.contentLayout, viewModelBlockBackground);
            ViewVisibilityKt.visibleOrGoneIf(this.contentLayout, viewModelContentLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceText, viewModelPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.discountText, viewModelDiscountText);
            // The discount text is set even when hidden, so it is already current when the product
            // gains a discount.
            ViewVisibilityKt.visibleOrGoneIf(this.discountText, viewModelAudioMonthProductHasDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, viewModelPeriodText);
            ViewVisibilityKt.visibleOrGoneIf(this.periodText, viewModelHasPeriodText);
            // A resource id of 0, as with a null view model, is passed straight to setText.
            this.footerText.setText(viewModelFooterTextRes);
            ViewVisibilityKt.setBackgroundCompat(this.firstBlock, viewModelFirstBlockBackground);
            ViewVisibilityKt.visibleOrGoneIf(this.secondBlock, viewModelSecondBlockVisible);
            ViewVisibilityKt.visibleOrGoneIf(this.buttonLayout, viewModelButtonLayoutVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, viewModelButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noteText, viewModelNoteText);
            ViewVisibilityKt.setBackgroundCompat(this.bottomLayout, viewModelBlockBackground);
            // The bottom block shows only when a year product exists.
            ViewVisibilityKt.visibleOrGoneIf(this.bottomLayout, viewModelHasYearProduct);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomTitle, viewModelBottomTitleText);
            ViewVisibilityKt.visibleOrGoneIf(this.bottomTitle, viewModelBottomTitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSubtitle, viewModelBottomSubtitleText);
        }
        // Bit 0x2 alone reaches this, so a subscription info update refreshes featureText without
        // reading the plain getters again.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featureText, viewModelSubscriptionInfoTextValue);
        }
        // Bit 0x1 alone reaches this, so a trial period update touches only these two views.
        if ((dirtyFlags & 0xdL) != 0) {

            // The same trial period text fills both the link and the bottom note.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.linkText, viewModelTrialPeriodTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomNote, viewModelTrialPeriodTextValue);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.trialPeriodText
        flag 1 (0x2L): viewModel.subscriptionInfoText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.monthProduct == null
        flag 5 (0x20L): viewModel.monthProduct != null
    flag mapping end*/
}
