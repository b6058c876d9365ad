/*
 * Binds a FavoritesPanelViewModel to the favorites panel: the summary text goes into titleView,
 * and containerView is shown when any of the authors, series or book-sets counts is above zero.
 * Setters and LiveData callbacks only set bits in dirtyFlags and request a rebind; executeBindings
 * later takes a snapshot of those bits and recomputes just the affected views. Each of the four
 * LiveData values is registered under its own local field id, so a change to it comes back through
 * onFieldChange and marks the matching bit. The counts are read in order, and a later one is read
 * and registered only while the earlier ones are not positive.
 */
package ru.torbevik.favorites.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ru.torbevik.databinding3.BindingConstants;
import ru.torbevik.databinding3.IdResources;
import ru.torbevik.feature.favorites.presentation.panel.FavoritesPanelViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;

public class FavoritesPanelBindingImpl extends FavoritesPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of headerView and chevronView to slots 2 and 3 of the bindings array, so
     * mapBindings finds these two views by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(IdResources.headerView, 2);
        sViewsWithIds.put(IdResources.chevronView, 3);
    }
    /**
     * Bits: 1 bookSetsCount, 2 seriesCount, 4 authorsCount, 8 summary, 16 new view model, 32 full
     * invalidate; 128 or 64 record whether authors are positive, and 512 or 256 whether authors or
     * series are, both set only inside executeBindings. Starting at -1 marks every bit pending
     * until the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public FavoritesPanelBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Four is the number of view slots; mapBindings fills the array that the private
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Handles local field 2, the authorsCount LiveData, by marking bit 4; only a whole-value
     * change (BindingConstants.NONE) counts, and any other field id is reported as unhandled.
     */
    private boolean onChangeViewModelFlag2(LiveData<Integer> viewModelCount, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 0, bookSetsCount, by marking bit 1.
     */
    private boolean onChangeViewModelFlag0(LiveData<Integer> viewModelCount, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 32 alone is enough because every mask tested in
            // executeBindings (63, 55 and 56) includes it.
            dirtyFlags = 32L;
        }
        requestRebind();
    }
    /**
     * Handles local field 3, summary; bit 8 drives only the title text.
     */
    private boolean onChangeViewModelFlag3(LiveData<String> viewModelSummary, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local field 1, seriesCount, by marking bit 2.
     */
    private boolean onChangeViewModelFlag1(LiveData<Integer> viewModelCount, int fieldId) {
        if (fieldId == BindingConstants.NONE) {
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers equal the ids passed to updateLiveDataRegistration, so renumbering one
        // side without the other would route a change to the wrong flag.
        switch (localFieldId) {
        case 0: {
            return onChangeViewModelFlag0((LiveData<Integer>) object, fieldId);
        }
        case 1: {
            return onChangeViewModelFlag1((LiveData<Integer>) object, fieldId);
        }
        case 2: {
            return onChangeViewModelFlag2((LiveData<Integer>) object, fieldId);
        }
        case 3: {
            return onChangeViewModelFlag3((LiveData<String>) object, fieldId);
        }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The view model's variable id is the one setViewModel notifies.
        boolean variableSet = true;
        if (BindingConstants.LIMIT == variableId) {
            setViewModel((FavoritesPanelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FavoritesPanelViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 16 is in both masks 55 and 56, so a new view model rereads every LiveData and
        // refreshes both views.
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(BindingConstants.LIMIT);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock so a change arriving while bindings run sets a fresh bit
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FavoritesPanelViewModel viewModel = this.mViewModel;
        LiveData<String> viewModelSummary = null;
        Integer integerValue2 = null;
        int viewModelCount2Value = 0;
        LiveData<Integer> viewModelCount2 = null;
        Integer integerValue1 = null;
        LiveData<Integer> viewModelCount = null;
        int integerValueJavaLangInteger = 0;
        String viewModelSummaryValue = null;
        boolean viewModelCountZero02 = false;
        boolean viewModelSeriesPositive = false;
        boolean viewModelAuthorsOrSeriesPositive = false;
        boolean viewModelBookSetsPositive = false;
        boolean containerVisible = false;
        // 63 covers bits 1 through 32; 55 leaves out the summary bit 8, and 56 is summary plus
        // view model and invalidate, so a summary change never rereads the counts.
        if ((dirtyFlags & 63L) != 0) {

            if ((dirtyFlags & 55L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.authorsCount
                            viewModelCount2 = viewModel.getAuthorsCount();
                        }
                        // Registered under id 2 so later changes to authorsCount arrive as
                        // onFieldChange case 2.
                        updateLiveDataRegistration(2, viewModelCount2);


                        if (viewModelCount2 != null) {
                            // read viewModel.authorsCount.getValue()
                            integerValue2 = viewModelCount2.getValue();
                        }


                        // read safeUnbox(viewModel.authorsCount.getValue())
                        viewModelCount2Value = ViewDataBinding.safeUnbox(integerValue2);
                // read safeUnbox(viewModel.authorsCount.getValue()) > 0
                viewModelCountZero02 = viewModelCount2Value > 0;
                // 128 means authors are positive; only 64 leads on to reading seriesCount.
                if((dirtyFlags & 55L) != 0) {
                    if(viewModelCountZero02) {
                            dirtyFlags |= 128L;
                    }
                    else {
                            dirtyFlags |= 64L;
                    }
                }
            }
            // Summary is reread only for its own bit, a new view model or a full invalidate.
            if ((dirtyFlags & 56L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.summary
                            viewModelSummary = viewModel.getSummary();
                        }
                        updateLiveDataRegistration(3, viewModelSummary);


                        if (viewModelSummary != null) {
                            // read viewModel.summary.getValue()
                            viewModelSummaryValue = viewModelSummary.getValue();
                        }
            }
        }

        // series are only read when there are no authors
        if ((dirtyFlags & 64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.seriesCount
                        viewModelCount = viewModel.getSeriesCount();
                    }
                    // Id 1 makes seriesCount changes set bit 2; for example authors 0 and series 3
                    // give viewModelSeriesPositive true.
                    updateLiveDataRegistration(1, viewModelCount);


                    if (viewModelCount != null) {
                        // read viewModel.seriesCount.getValue()
                        integerValue1 = viewModelCount.getValue();
                    }


                    // read safeUnbox(viewModel.seriesCount.getValue())
                    integerValueJavaLangInteger = ViewDataBinding.safeUnbox(integerValue1);
            // read safeUnbox(viewModel.seriesCount.getValue()) > 0
            viewModelSeriesPositive = integerValueJavaLangInteger > 0;
        }

        if ((dirtyFlags & 55L) != 0) {

                // When authors are positive, series is not consulted; otherwise its result is
                // used, which stays false when the series step did not run.
                viewModelAuthorsOrSeriesPositive = viewModelCountZero02 ? true : viewModelSeriesPositive;
            if ((dirtyFlags & 55L) != 0) {
                // 256, meaning neither authors nor series is positive, is the only path that reads
                // book sets.
                if(viewModelAuthorsOrSeriesPositive) {
                        dirtyFlags |= 512L;
                }
                else {
                        dirtyFlags |= 256L;
                }
            }
        }

        // book sets are only read when there are neither authors nor series
        if ((dirtyFlags & 256L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookSetsCount
                        viewModelCount = viewModel.getBookSetsCount();
                    }
                    else {
                        // viewModelCount is reused from the series step, so it is cleared before
                        // being registered under id 0.
                        viewModelCount = null;
                    }
                    updateLiveDataRegistration(0, viewModelCount);


                    // Cleared so a null bookSetsCount counts as 0 instead of reusing the series
                    // value read above.
                    integerValue1 = null;
                    if (viewModelCount != null) {
                        // read viewModel.bookSetsCount.getValue()
                        integerValue1 = viewModelCount.getValue();
                    }


            // read safeUnbox(viewModel.bookSetsCount.getValue()) > 0
            viewModelBookSetsPositive = ViewDataBinding.safeUnbox(integerValue1) > 0;
        }

        if ((dirtyFlags & 55L) != 0) {

                // Trace: authors 0, series 0, book sets 2 sets bits 64 and 256, then 2 > 0 makes
                // the container visible; with a null view model every safeUnbox yields 0 and it is
                // hidden.
                containerVisible = viewModelAuthorsOrSeriesPositive ? true : viewModelBookSetsPositive;
        }

        if ((dirtyFlags & 56L) != 0) {

            // A null summary or view model passes null as the text.
            TextViewBindingAdapter.setText(this.titleView, viewModelSummaryValue);
        }
        if ((dirtyFlags & 55L) != 0) {

            // Runs only for mask 55, so a summary-only change leaves the container's visibility
            // untouched.
            ViewVisibilityKt.setVisible(this.containerView, containerVisible);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 start value.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    private FavoritesPanelBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings
    ) {
        // Slots 0 and 1 are tagged views in the layout, 2 and 3 come from the id map; the 4 given
        // to super is the local field count, matching ids 0 to 3.
        super(bindingComponent, view, 4
        , (AppCompatImageView) bindings[3]
        , (TextView) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        );
        // The tags used to find these views are cleared once they are mapped.
        this.titleView.setTag(null);
        this.containerView.setTag(null);
        setRootTag(view);
        // Makes the first executeBindings a full pass, since every mask includes bit 32.
        invalidateAll();
    }


}
