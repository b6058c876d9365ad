/*
 * Connects a PlayerViewModel to the player views and to an included loading layout, and sends user
 * input back to the view model. Fifteen LiveData getters of the view model are observed in
 * numbered slots. Each change sets the matching bit in mDirtyFlags and schedules a pass of
 * executeBindings. That pass takes the bits under the lock, re-reads only the affected LiveData
 * and pushes the values into views and the child binding. Click and seek listeners carry fixed
 * numeric ids that lead into onItemClick and the onSeek methods, which read mViewModel at the
 * moment they fire. The LiveData is only observed while a lifecycle owner is set through
 * setLifecycleOwner.
 */
package ru.torbevik.databinding6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.torbevik.R;
import ru.torbevik.audioplayer.ui.view.AudioBookmarkSaveButton;
import ru.torbevik.audioplayer.ui.view.SpeedStatePopupView;
import ru.torbevik.audioplayer.ui.view.TimerView;
import ru.torbevik.audioplayer.ui.view.TimerViewKt;
import ru.torbevik.databinding.listeners.ItemClickListener;
import ru.torbevik.databinding.listeners.SeekBarProgressListener;
import ru.torbevik.databinding.listeners.SeekBarStartTouchListener;
import ru.torbevik.databinding.listeners.SeekBarStopTouchListener;
import ru.torbevik.ui.bindings.BookCoverBindings;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.views.book.BookCoverView;

/**
 * Binding for the player layout. It watches fifteen LiveData fields of the view model, one dirty
 * bit each (bits 0 to 14). Bit 15 (32768) means the view model changed and bit 16 (65536) means a
 * full rebind. Bits 17 to 20 only record which play or pause drawable was picked.
 */
public class FragmentPlayerBindingSw600dpImpl extends PlayerFragmentBinding implements ItemClickListener.ItemClickHandler, SeekBarProgressListener.ProgressChangeHandler, SeekBarStopTouchListener.StopTouchHandler, SeekBarStartTouchListener.StartTouchHandler {
    /**
     * Static, so every instance shares it. The static block fills it before any constructor runs,
     * and mapBindings uses it to find and inflate the loading layout's binding.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps view ids to binding slots for views that have no expressions, so mapBindings can still
     * find them and put them in the array passed to the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each callback wraps this binding together with a fixed id and is built once in the
     * constructor. executeBindings attaches them only when the full-rebind bit is set, so they
     * stay on the views across view model changes.
     */
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback10;
    private final View.OnClickListener mCallback11;
    /**
     * The three seek callbacks share one SeekBar and differ only in the handler interface they
     * call: progress goes to id 7, stop to id 8 and start to id 9.
     */
    private final SeekBarBindingAdapter.OnProgressChanged mCallback7;
    private final SeekBarBindingAdapter.OnStartTrackingTouch mCallback9;
    private final SeekBarBindingAdapter.OnStopTrackingTouch mCallback8;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback13;
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    /**
     * Starts at -1 in the constructor so every bit is set before the first pass. Guarded by this
     * lock, and cleared only in executeBindings.
     */
    private long mDirtyFlags;
    /**
     * Child binding for the included loading layout, taken from slot 25. invalidateAll,
     * setLifecycleOwner, hasPendingBindings and executeBindings all forward to it, because it
     * keeps its own dirty flags and observers.
     */
    private final PlayerMiniLoadingBinding mLoadingBinding;

    /**
     * mapBindings walks the root's view tree once and returns a 32-entry array, filled by view tag
     * and by the id table. The private constructor then casts each entry to its view type.
     */
    public FragmentPlayerBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        // The 32 passed here is the total count of view slots. It covers the 26 bound views, the
        // included loading binding at slot 25 and the six id-only views at slots 26 to 31.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, INCLUDES, sViewsWithIds));
    }

    static {
        // The capacity must equal the slot count passed to mapBindings, so the include entry for
        // slot 1 fits.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(32);
        INCLUDES = includedLayouts;
        // The included loading layout hangs under view slot 1 (the controls container) and fills
        // binding slot 25. That slot is later cast to PlayerMiniLoadingBinding.
        includedLayouts.setIncludes(1, new String[]{"player_mini_loading"}, new int[]{25}, new int[]{R.layout.player_mini_loading});
        // Views that carry ids but take no binding expressions
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These slot numbers (26 to 31) must not overlap the tagged slots 0 to 25. The private
        // constructor reads them back by index, for example slot 29 as the Toolbar and slot 31 as
        // the bottom buttons LinearLayout.
        sparseIntArray.put(R.id.root_layout, 26);
        sparseIntArray.put(R.id.header, 27);
        sparseIntArray.put(R.id.mini_cover_card, 28);
        sparseIntArray.put(R.id.toolbar, 29);
        sparseIntArray.put(R.id.cover_card, 30);
        sparseIntArray.put(R.id.bottom_buttons, 31);
    }

    /**
     * The order matters: the superclass stores the views first, then tags are cleared, the child
     * binding is linked, the listeners are built, and invalidateAll runs last, once every field it
     * touches exists.
     */
    private FragmentPlayerBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 is the number of local observable fields and must match the cases in
        // onFieldChange. Each cast index must match the slot given to that view in the layout.
        super(bindingComponent, root, 15, (AppCompatImageView) bindings[19], (AppCompatImageView) bindings[21], (ConstraintLayout) bindings[1], (LinearLayout) bindings[31], (TextView) bindings[12], (AppCompatImageButton) bindings[7], (AppCompatImageButton) bindings[10], (BookCoverView) bindings[11], (CardView) bindings[30], (TextView) bindings[17], (TextView) bindings[9], (AppCompatImageView) bindings[20], (AppCompatImageView) bindings[22], (LinearLayout) bindings[27], (FrameLayout) bindings[0], (BookCoverView) bindings[3], (CardView) bindings[28], (AppCompatImageView) bindings[6], (SeekBar) bindings[2], (TextView) bindings[5], (TextView) bindings[4], (AppCompatImageButton) bindings[8], (AppCompatImageView) bindings[18], (AppCompatSeekBar) bindings[14], (ConstraintLayout) bindings[26], (AudioBookmarkSaveButton) bindings[13], (SpeedStatePopupView) bindings[24], (TextView) bindings[15], (TextView) bindings[16], (TimerView) bindings[23], (Toolbar) bindings[29]);
        // The -1 holds only until invalidateAll at the end of this constructor replaces it with
        // 65536.
        this.mDirtyFlags = -1;
        // Bound views get their tags cleared so that later lookups do not mistake them for
        // binding-tagged roots.
        this.mCoverPrevious.setTag(null);
        this.mCoverNext.setTag(null);
        this.mAudiosource.setTag(null);
        this.mTitle.setTag(null);
        this.mPlayButton.setTag(null);
        this.mPauseButton.setTag(null);
        this.mBookCover.setTag(null);
        this.mAuthor.setTag(null);
        this.mDuration.setTag(null);
        this.mRewindButton.setTag(null);
        this.mForwardButton.setTag(null);
        this.mCoverContainer.setTag(null);
        this.mBookCoverLarge.setTag(null);
        // Slot 25 holds the binding that mapBindings made for the include registered in the static
        // block. If the included layout changed to another binding type, this cast would throw
        // ClassCastException.
        PlayerMiniLoadingBinding checkedBinding = (PlayerMiniLoadingBinding) bindings[25];
        this.mLoadingBinding = checkedBinding;
        // Registers the included binding as a child, so it shares this binding's lifecycle owner
        // and rebind cycle.
        setContainedBinding(checkedBinding);
        this.mAudioSpeedGroup.setTag(null);
        this.mProgressBar.setTag(null);
        this.mCurrentTime.setTag(null);
        this.mRemainingTime.setTag(null);
        this.mAudioSpeedValue.setTag(null);
        this.mShareButton.setTag(null);
        this.mSeekBar.setTag(null);
        this.saveBookmark.setTag(null);
        this.mSpeedPopup.setTag(null);
        this.mLeftLabel.setTag(null);
        this.mRightLabel.setTag(null);
        this.mTimer.setTag(null);
        // Stores this binding on the root view so it can be found again from that view later.
        setRootTag(root);
        // The numeric id given to each listener comes back as sourceId in the on...
        // methods. The ids must stay in step with the switch cases there.
        this.mCallback11 = new ItemClickListener(this, 11);
        this.mCallback7 = new SeekBarProgressListener(this, 7);
        this.mCallback3 = new ItemClickListener(this, 3);
        this.mCallback14 = new ItemClickListener(this, 14);
        this.mCallback12 = new ItemClickListener(this, 12);
        this.mCallback8 = new SeekBarStopTouchListener(this, 8);
        this.mCallback1 = new ItemClickListener(this, 1);
        this.mCallback9 = new SeekBarStartTouchListener(this, 9);
        this.mCallback5 = new ItemClickListener(this, 5);
        this.mCallback13 = new ItemClickListener(this, 13);
        this.mCallback4 = new ItemClickListener(this, 4);
        this.mCallback10 = new ItemClickListener(this, 10);
        this.mCallback6 = new ItemClickListener(this, 6);
        this.mCallback2 = new ItemClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings sets all listeners and values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit (0x10000) and drops any other pending bits. The
            // full-rebind bit is part of every mask in executeBindings, so every branch still
            // runs.
            this.mDirtyFlags = 65536;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately.
        this.mLoadingBinding.invalidateAll();
        // Schedules a pass instead of running one at once, so several invalidations before the
        // next frame end up as a single executeBindings call.
        requestRebind();
    }


    /**
     * Only BR.viewModel is accepted, and then it returns true. Any other id leaves the state
     * unchanged and returns false. A value for viewModel that is not a PlayerViewModel throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (ru.torbevik.BR.viewModel == variableId) {
            setViewModel((PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given in updateLiveDataRegistration. Ids with no case, or any
        // fieldId other than 0, report no change and cause no rebind.
        switch (localFieldId) {
            // Case numbers match the slots used in executeBindings. For example, slot 0 is
            // getTrackDuration, slot 7 is getProgress and slot 13 is a second watch on
            // getIsPlaying.
            case 0:
                return onChangeViewModelPosition((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelTitle((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelAuthor((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelCoverUri((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelBookTitle((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelLoadingVisible((MutableLiveData) object, fieldId);
            case 6:
                return onChangeViewModelLoading((LiveData) object, fieldId);
            case 7:
                return onChangeViewModelProgress((LiveData) object, fieldId);
            case 8:
                return onChangeViewModelPlaying((LiveData) object, fieldId);
            case 9:
                return onChangeViewModelBookmark((LiveData) object, fieldId);
            case 10:
                return onChangeViewModelTrackTitle((LiveData) object, fieldId);
            case 11:
                return onChangeViewModelCoverTitle((LiveData) object, fieldId);
            case 12:
                return onChangeViewModelBufferedProgress((LiveData) object, fieldId);
            case 13:
                return onChangeViewModelPlayingState((LiveData) object, fieldId);
            case 14:
                return onChangeViewModelSubtitle((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * All fifteen handlers follow one pattern. fieldId 0 means the LiveData value itself changed,
     * and the bit set is 1 shifted by the slot number (slot 0 gives 1, slot 7 gives 128).
     * Returning true tells the base class to request a rebind.
     */
    private boolean onChangeViewModelPosition(LiveData<Integer> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelAuthor(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelCoverUri(LiveData<Uri> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelBookTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Bit 32 (1 << 5) is the only bit that enables the visibility update of the duration view
     * through mask 0x18020.
     */
    private boolean onChangeViewModelLoadingVisible(MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelLoading(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelProgress(LiveData<Integer> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeViewModelPlaying(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Bit 512 (1 << 9) feeds the timer view through mask 0x18200, and the value is passed on as a
     * possibly null Long.
     */
    private boolean onChangeViewModelBookmark(LiveData<Long> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    private boolean onChangeViewModelTrackTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    private boolean onChangeViewModelCoverTitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    private boolean onChangeViewModelBufferedProgress(LiveData<Integer> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Slot 8 watches the same isPlaying LiveData, and each slot has its own observer. One value
     * change therefore reaches both this method and onChangeViewModelPlaying, setting bits 8192
     * and 256, and both play drawables refresh.
     */
    private boolean onChangeViewModelPlayingState(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Bit 16384 (1 << 14) is tested by mask 0x1c000, which updates the left label.
     */
    private boolean onChangeViewModelSubtitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The superclass registers the owner for this binding's slots first. The child binding is
        // then given the same owner, so both observe together.
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner, or its LiveData would not be observed.
        this.mLoadingBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * A null view model is allowed. The next pass then passes null to every
     * updateLiveDataRegistration, which drops all observers, and pushes null, 0 or false into the
     * views.
     */
    @Override
    public void setViewModel(PlayerViewModel viewModel) {
        // Assigned outside the lock. The listener handlers read this field when a view fires, so
        // they use the new view model at once, even before the rebind runs.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        // The 13 is a property id from the generated BR table. Bit 32768 forces every
        // view-model-derived branch to re-read its getters.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Works in two phases. First each value is computed only when its mask matches, otherwise it
     * gets a default. Then each view setter runs under that same mask, so a default never reaches
     * a view whose bit is clear. For example, if only bit 7 (128) is set, mask 0x18080 matches, so
     * progress is read and both bars get it, and every other setter is skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags under the lock. A change that arrives during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one view model even if setViewModel runs
        // on another thread during it.
        PlayerViewModel viewModel = this.mViewModel;
        boolean loadingVisible;
        boolean loading;
        String coverTitle;
        String trackTitle;
        String speedText;
        int progress;
        Long timerTime;
        String subtitle;
        String author;
        Uri coverUri;
        int maxProgress;
        Drawable miniPlayDrawable;
        MenuItem.OnMenuItemClickListener timerMenuListener;
        MenuItem.OnMenuItemClickListener speedMenuListener;
        Drawable playDrawable;
        String title;
        int bufferedProgress;
        // Each bit of the dirty flags stands for one observed field; 0x10000 marks a full rebind
        if ((dirtyFlags & 0x1ffffL) != 0) {
            // 0x18001 is bit 0 (the duration slot), bit 15 (view model replaced) and bit 16 (full
            // rebind). The other masks below follow the same pattern with their own slot bit.
            if ((dirtyFlags & 0x18001L) != 0) {
                LiveData<Integer> maxProgressData = viewModel != null ? viewModel.getTrackDuration() : null;
                // Re-registers slot 0 against the current LiveData and drops the observer on the
                // old one when the view model changes. A null view model unregisters it.
                updateLiveDataRegistration(0, maxProgressData);
                // safeUnbox turns a null value into 0 or false, so an unset or missing LiveData
                // yields max 0 instead of throwing.
                maxProgress = ViewDataBinding.safeUnbox(maxProgressData != null ? maxProgressData.getValue() : null);
            } else {
                maxProgress = 0;
            }
            // The current track title value is shown in mCurrentTime further down, under the same
            // mask.
            if ((dirtyFlags & 0x18002L) != 0) {
                LiveData<String> titleData = viewModel != null ? viewModel.getCurrentTrackTitle() : null;
                updateLiveDataRegistration(1, titleData);
                title = titleData != null ? titleData.getValue() : null;
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                LiveData<String> authorData = viewModel != null ? viewModel.getPlaybackTitle() : null;
                updateLiveDataRegistration(2, authorData);
                author = authorData != null ? authorData.getValue() : null;
            } else {
                author = null;
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                LiveData<Uri> coverUriData = viewModel != null ? viewModel.getCurrentTrackUri() : null;
                updateLiveDataRegistration(3, coverUriData);
                coverUri = coverUriData != null ? coverUriData.getValue() : null;
            } else {
                coverUri = null;
            }
            // Slot 4 holds the speed label, which later goes to the speed popup's text.
            if ((dirtyFlags & 0x18010L) != 0) {
                LiveData<String> speedTextData = viewModel != null ? viewModel.getPlaybackSpeedLabel() : null;
                updateLiveDataRegistration(4, speedTextData);
                speedText = speedTextData != null ? speedTextData.getValue() : null;
            } else {
                speedText = null;
            }
            // Slot 5 comes from getSeekBarDragging, and safeUnbox maps a missing value to false,
            // so the duration view is then hidden.
            if ((dirtyFlags & 0x18020L) != 0) {
                LiveData<Boolean> loadingVisibleData = viewModel != null ? viewModel.getSeekBarDragging() : null;
                updateLiveDataRegistration(5, loadingVisibleData);
                loadingVisible = ViewDataBinding.safeUnbox(loadingVisibleData != null ? loadingVisibleData.getValue() : null);
            } else {
                loadingVisible = false;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                LiveData<Boolean> loadingData = viewModel != null ? viewModel.getPlayerBlocked() : null;
                updateLiveDataRegistration(6, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            } else {
                loading = false;
            }
            // These listeners are plain getters with no LiveData, so they refresh only when the
            // view model is replaced or on a full rebind.
            if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
                // The speed and timer menu listeners are fetched together because they share one
                // mask. If the view model is null, both views receive null listeners.
                speedMenuListener = viewModel.getPlayerMenuListener();
                timerMenuListener = viewModel.getTimerMenuListener();
            } else {
                speedMenuListener = null;
                timerMenuListener = null;
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                LiveData<Integer> progressData = viewModel != null ? viewModel.getProgress() : null;
                updateLiveDataRegistration(7, progressData);
                progress = ViewDataBinding.safeUnbox(progressData != null ? progressData.getValue() : null);
            } else {
                progress = 0;
            }
            // Bit 8 (256) or a view-model or full-rebind bit selects the small play or pause icon
            // for mAudioSpeedGroup.
            long playingFlags = dirtyFlags & 0x18100L;
            if (playingFlags != 0) {
                LiveData<Boolean> playingData = viewModel != null ? viewModel.getIsPlaying() : null;
                updateLiveDataRegistration(8, playingData);
                boolean playing = ViewDataBinding.safeUnbox(playingData != null ? playingData.getValue() : null);
                if (playingFlags != 0) {
                    // Records the chosen branch in bits 17 and 18. Nothing later in this method
                    // reads those bits.
                    dirtyFlags |= playing ? 0x40000L : 0x20000L;
                }
                Context context;
                int drawableId;
                // Example: isPlaying true gives the pause icon and false gives the play icon. A
                // null value also counts as false, so it shows play.
                if (playing) {
                    context = this.mAudioSpeedGroup.getContext();
                    drawableId = R.drawable.ic_miniplayer_pause;
                } else {
                    context = this.mAudioSpeedGroup.getContext();
                    drawableId = R.drawable.ic_miniplayer_play;
                }
                // The drawable is resolved from the speed button's own context, so theme
                // attributes match that view.
                miniPlayDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                miniPlayDrawable = null;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                LiveData<Long> timerTimeData = viewModel != null ? viewModel.getDuration() : null;
                updateLiveDataRegistration(9, timerTimeData);
                timerTime = timerTimeData != null ? timerTimeData.getValue() : null;
            } else {
                timerTime = null;
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                LiveData<String> trackTitleData = viewModel != null ? viewModel.getTrackArtist() : null;
                updateLiveDataRegistration(10, trackTitleData);
                trackTitle = trackTitleData != null ? trackTitleData.getValue() : null;
            } else {
                trackTitle = null;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                LiveData<String> coverTitleData = viewModel != null ? viewModel.getRemainingTimeText() : null;
                updateLiveDataRegistration(11, coverTitleData);
                coverTitle = coverTitleData != null ? coverTitleData.getValue() : null;
            } else {
                coverTitle = null;
            }
            // 0x19000 is bit 12 (buffered progress) plus bits 15 and 16. The value becomes the
            // secondary progress of both bars.
            if ((dirtyFlags & 0x19000L) != 0) {
                LiveData<Integer> bufferedProgressData = viewModel != null ? viewModel.getSecondaryProgress() : null;
                updateLiveDataRegistration(12, bufferedProgressData);
                bufferedProgress = ViewDataBinding.safeUnbox(bufferedProgressData != null ? bufferedProgressData.getValue() : null);
            } else {
                bufferedProgress = 0;
            }
            // Mask 0x1a000 is bit 13 plus the full-rebind bit. It does not include bit 15, unlike
            // the other fields, so setViewModel alone does not refresh this drawable.
            long playingStateFlags = dirtyFlags & 0x1a000L;
            if (playingStateFlags != 0) {
                // Slot 13 observes the same isPlaying LiveData as slot 8 and drives the large play
                // button rather than the mini one.
                LiveData<Boolean> playingStateData = viewModel != null ? viewModel.getIsPlaying() : null;
                // Registering the same LiveData in a second slot gives it a separate observer, so
                // this branch does not depend on slot 8's bit.
                updateLiveDataRegistration(13, playingStateData);
                boolean playing = ViewDataBinding.safeUnbox(playingStateData != null ? playingStateData.getValue() : null);
                if (playingStateFlags != 0) {
                    dirtyFlags |= playing ? 0x100000L : 0x80000L;
                }
                Context context;
                int drawableId;
                if (playing) {
                    context = this.mShareButton.getContext();
                    drawableId = R.drawable.ic_player_pause;
                } else {
                    context = this.mShareButton.getContext();
                    drawableId = R.drawable.ic_player_play;
                }
                // The large play or pause drawable is resolved from mShareButton's context, the
                // same view that displays it.
                playDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableId);
            } else {
                playDrawable = null;
            }
            // Mask 0x1c000 combines the subtitle bit (14) with the view-model bit (15) and full
            // rebind.
            if ((dirtyFlags & 0x1c000L) != 0) {
                // Slot 14 comes from getProgressLabel and goes to mLeftLabel.
                LiveData<String> subtitleData = viewModel != null ? viewModel.getProgressLabel() : null;
                updateLiveDataRegistration(14, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
            } else {
                subtitle = null;
            }
        } else {
            // Defaults for the case where no bit from 0 to 16 is set. No setter below uses them,
            // because none of their masks can match.
            speedMenuListener = null;
            trackTitle = null;
            coverTitle = null;
            miniPlayDrawable = null;
            playDrawable = null;
            coverUri = null;
            maxProgress = 0;
            progress = 0;
            loading = false;
            bufferedProgress = 0;
            loadingVisible = false;
            title = null;
            timerMenuListener = null;
            timerTime = null;
            author = null;
            subtitle = null;
            speedText = null;
        }
        // Click and seek listeners are attached only on a full rebind. They read mViewModel when
        // they fire, so a later view model change needs no re-attach.
        if ((dirtyFlags & 0x10000L) != 0) {
            // Mapping of views to ids: previous cover 11, next cover 13, play 2, pause 5, duration
            // 4, rewind 12, forward 14, speed group 1, speed value 3, share 10, save bookmark 6.
            this.mCoverPrevious.setOnClickListener(this.mCallback11);
            this.mCoverNext.setOnClickListener(this.mCallback13);
            this.mPlayButton.setOnClickListener(this.mCallback2);
            this.mPauseButton.setOnClickListener(this.mCallback5);
            this.mDuration.setOnClickListener(this.mCallback4);
            this.mRewindButton.setOnClickListener(this.mCallback12);
            this.mForwardButton.setOnClickListener(this.mCallback14);
            this.mAudioSpeedGroup.setOnClickListener(this.mCallback1);
            this.mAudioSpeedValue.setOnClickListener(this.mCallback3);
            this.mShareButton.setOnClickListener(this.mCallback10);
            // Start, stop and progress callbacks go to ids 9, 8 and 7. The adapter may leave a
            // listener out when all are null.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mSeekBar, this.mCallback9, this.mCallback8, this.mCallback7, null);
            this.saveBookmark.setOnClickListener(this.mCallback6);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            // The same trackTitle value is written to both mTitle and mRemainingTime, so both
            // change together under bit 10.
            TextViewBindingAdapter.setText(this.mTitle, trackTitle);
            TextViewBindingAdapter.setText(this.mRemainingTime, trackTitle);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            // Both cover views get the same Uri. When the view model or its value is null,
            // loadCover receives null.
            BookCoverBindings.loadCover(this.mBookCover, coverUri);
            BookCoverBindings.loadCover(this.mBookCoverLarge, coverUri);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            TextViewBindingAdapter.setText(this.mAuthor, coverTitle);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            // Takes a plain boolean. A null LiveData value has already been turned into false by
            // safeUnbox.
            ViewVisibilityKt.setVisible(this.mDuration, loadingVisible);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            // Sets a value on the child binding and marks it dirty there. The child's pass runs
            // through executeBindingsOn at the end of this method.
            this.mLoadingBinding.setChecked(loading);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mAudioSpeedGroup, miniPlayDrawable);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            // The max is set before the progress so the new progress is not clamped to a stale,
            // smaller max.
            this.mProgressBar.setMax(maxProgress);
            this.mSeekBar.setMax(maxProgress);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            // The seek bar adapter skips the call when the bar already shows that value, which
            // avoids redundant progress events.
            SeekBarBindingAdapter.setProgress(this.mProgressBar, progress);
            SeekBarBindingAdapter.setProgress(this.mSeekBar, progress);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            // Buffered progress uses the same max set just above, so it is scaled like the main
            // progress.
            this.mProgressBar.setSecondaryProgress(bufferedProgress);
            this.mSeekBar.setSecondaryProgress(bufferedProgress);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            TextViewBindingAdapter.setText(this.mCurrentTime, title);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mShareButton, playDrawable);
        }
        // Set only when the view model is replaced or on a full rebind, because these listeners
        // are not LiveData.
        if ((dirtyFlags & 0x18000L) != 0) {
            this.mSpeedPopup.setMenuListener(speedMenuListener);
            this.mTimer.setMenuListener(timerMenuListener);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            this.mSpeedPopup.setTextSpeed(speedText);
        }
        if ((dirtyFlags & 0x1c000L) != 0) {
            TextViewBindingAdapter.setText(this.mLeftLabel, subtitle);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            TextViewBindingAdapter.setText(this.mRightLabel, author);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            // timerTime can be null when the view model, its LiveData or the value is missing. The
            // timer binding function receives it unchanged.
            TimerViewKt.setTimerTime(this.mTimer, timerTime);
        }
        // Runs the included binding's pending work in the same pass.
        ViewDataBinding.executeBindingsOn(this.mLoadingBinding);
    }

    /**
     * Returns true if either this binding or the included one has work queued. A caller can use
     * this to decide whether executePendingBindings will do anything.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending state counts for this binding and for the included one.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mLoadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Selects the action by the listener id fixed in the constructor. When mViewModel is null at
     * click time, every case does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        PlayerViewModel viewModel;
        switch (sourceId) {
            // Ids 1 and 10 toggle playback. Nothing happens when isPlaying returns null. A
            // LiveData with a null value counts as not playing.
            case 1:
                viewModel = this.mViewModel;
                boolean viewModelNotNull = viewModel != null;
                if (!viewModelNotNull) {
                    break;
                }
                // Toggle: if the value is true, pausePlayback is called. If it is false or null,
                // safeUnbox gives false and startPlayback is called.
                LiveData<Boolean> playing = viewModel.getIsPlaying();
                boolean hasPlaying = true;
                if (playing == null) {
                    hasPlaying = false;
                }
                if (hasPlaying) {
                    if (!ViewDataBinding.safeUnbox(playing.getValue())) {
                        viewModel.startPlayback();
                        return;
                    } else {
                        viewModel.pausePlayback();
                        return;
                    }
                } else {
                    return;
                }
            // Id 2 belongs to mPlayButton, and its click calls closePlayer.
            case 2:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.closePlayer();
                    return;
                }
                return;
            // Id 3 belongs to mAudioSpeedValue and calls requestResume.
            case 3:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.requestResume();
                    return;
                }
                return;
            // Id 4 belongs to mDuration, the view whose visibility slot 5 controls.
            case 4:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.syncTextPosition();
                    return;
                }
                return;
            // Id 5 belongs to mPauseButton and calls requestOpenBook.
            case 5:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.requestOpenBook();
                    return;
                }
                return;
            // Id 6 belongs to the saveBookmark button.
            case 6:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onCreateBookmarkClick();
                    return;
                }
                return;
            // Id 10 belongs to mShareButton, whose image shows the large play or pause drawable,
            // and it runs the same toggle as id 1.
            case 10:
                viewModel = this.mViewModel;
                boolean viewModelNotNull2 = viewModel != null;
                if (!viewModelNotNull2) {
                    break;
                }
                LiveData<Boolean> playing2 = viewModel.getIsPlaying();
                boolean hasPlaying2 = true;
                if (playing2 == null) {
                    hasPlaying2 = false;
                }
                if (hasPlaying2) {
                    if (!ViewDataBinding.safeUnbox(playing2.getValue())) {
                        viewModel.startPlayback();
                        return;
                    } else {
                        viewModel.pausePlayback();
                        return;
                    }
                } else {
                    return;
                }
            // Ids 11 and 12 belong to the previous-cover and rewind views and seek backward and
            // forward.
            case 11:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.seekBackward();
                    return;
                }
                return;
            case 12:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.seekForward();
                    return;
                }
                return;
            // Ids 13 and 14 belong to the next-cover and forward views.
            case 13:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onPreviousClick();
                    return;
                }
                return;
            case 14:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onNextClick();
                    return;
                }
                return;
            // Ids 7, 8 and 9 reach the seek handlers instead, so they never arrive here. An
            // unknown id does nothing.
            default:
                break;
        }
    }

    /**
     * Only mCallback8 calls this, so sourceId is always 8 and is not checked. It closes the
     * user-changing span that onSeekStart opened.
     */
    @Override
    public final void onSeekStop(int sourceId, SeekBar callbackArg_0) {
        PlayerViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.endUserChanging();
        }
    }

    /**
     * Only mCallback9 calls this. It runs before the touch-driven onSeekProgress events of the
     * same drag.
     */
    @Override
    public final void onSeekStart(int sourceId, SeekBar callbackArg_0) {
        PlayerViewModel viewModel = this.mViewModel;
        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.beginUserChanging();
        }
    }

    /**
     * The value is passed on as it is. For example, a drag to 42 on a bar with max 100 calls
     * setSleepTimerMinutes(42).
     */
    @Override
    public final void onSeekProgress(int sourceId, SeekBar callbackArg_0, int progress, boolean trackingTouch) {
        PlayerViewModel playerViewModel;
        // Only changes made by touch are forwarded. Programmatic setProgress calls from
        // executeBindings arrive with the flag false and are ignored, which prevents a feedback
        // loop.
        if (trackingTouch) {
            playerViewModel = this.mViewModel;
            boolean viewModelNotNull2 = playerViewModel != null;
            if (viewModelNotNull2) {
                playerViewModel.setSleepTimerMinutes(progress);
            }
        }
    }
}
