/*
 * Drives the audio player screen from a PlayerViewModel and routes taps and seek-bar gestures back
 * to it. setViewModel, invalidateAll and fifteen LiveData observers only set bits in dirtyFlags
 * and call requestRebind. executeBindings later takes the bits, then re-reads and re-registers
 * each LiveData whose mask they hit. It writes the values into the views and into the included
 * player_mini_loading binding, which is invalidated, owned and executed together with this one.
 * Listener objects built in the constructor carry an int id, and the callbacks switch on that id
 * to choose the view-model method.
 */
package ru.torbevik.databinding6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.audioplayer.ui.view.TimerViewKt;
import ru.torbevik.databinding.listeners.ItemClickListener;
import ru.torbevik.databinding.listeners.SeekBarProgressListener;
import ru.torbevik.databinding.listeners.SeekBarStartTouchListener;
import ru.torbevik.databinding.listeners.SeekBarStopTouchListener;
import ru.torbevik.ui.bindings.BookCoverBindings;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;
import ru.torbevik.ui.common.ViewVisibilityKt;

/**
 * Binds the player layout to a PlayerViewModel. Each dirty bit in dirtyFlags marks one input as
 * stale: bits 0 to 14 are the LiveData fields, in the same order as the localFieldId cases in
 * onFieldChange. Bit 15 (32768) is the view model, and bit 16 (65536) is a full rebind that also
 * attaches the click and seek listeners. It also handles the listener callbacks, which tell
 * sources apart by the int id passed when each listener is built.
 */
public class FragmentPlayerBindingImpl extends PlayerFragmentBinding implements ItemClickListener.ItemClickHandler, SeekBarStopTouchListener.StopTouchHandler, SeekBarProgressListener.ProgressChangeHandler, SeekBarStartTouchListener.StartTouchHandler {

    /**
     * Describes the player_mini_loading include; it is filled in the static block at the end and
     * passed to mapBindings, so slot 25 becomes a binding object.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Id-only views and their slots, also filled in the static block at the end.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Included layout taken from bindings[25]. Its lifecycle owner, invalidation, pending state
     * and execution are all forwarded from this binding, so it never needs its own trigger.
     */
    private final PlayerMiniLoadingBinding miniLoadingBinding;

    /**
     * Id 14; attached to mForwardButton, so a tap there reaches onItemClick case 14 and calls
     * onNextClick.
     */
    private final View.OnClickListener speedListener;

    /**
     * Id 10; attached to mShareButton, so a tap there toggles playback through case 10.
     */
    private final View.OnClickListener playPauseListener;

    /**
     * Id 5; attached to mPauseButton, so a tap there calls requestOpenBook through case 5.
     */
    private final View.OnClickListener skipNextListener;

    /**
     * Id 1; attached to mAudioSpeedGroup, so a tap there toggles playback through case 1.
     */
    private final View.OnClickListener miniPlayPauseListener;

    /**
     * Id 11; attached to mCoverPrevious, so a tap there calls seekBackward through case 11.
     */
    private final View.OnClickListener skipPreviousListener;

    /**
     * Id 8; set on mSeekBar as the stop-tracking hook, which ends in onSeekStop and
     * endUserChanging.
     */
    private final SeekBarBindingAdapter.OnStopTrackingTouch seekBarStopListener;

    /**
     * Id 4; attached to mDuration, so a tap there calls syncTextPosition through case 4.
     */
    private final View.OnClickListener fastForwardListener;

    /**
     * Id 12; attached to mRewindButton, so a tap there calls seekForward through case 12.
     */
    private final View.OnClickListener sleepTimerListener;

    /**
     * Id 7; set on mSeekBar as the progress hook, which ends in onSeekProgress.
     */
    private final SeekBarBindingAdapter.OnProgressChanged seekBarProgressListener;

    /**
     * Id 3; attached to mAudioSpeedValue, so a tap there calls requestResume through case 3.
     */
    private final View.OnClickListener rewindListener;

    /**
     * Id 13; attached to mCoverNext, so a tap there calls onPreviousClick through case 13.
     */
    private final View.OnClickListener bookmarkListener;

    /**
     * Id 9; set on mSeekBar as the start-tracking hook, which ends in onSeekStart and
     * beginUserChanging.
     */
    private final SeekBarBindingAdapter.OnStartTrackingTouch seekBarStartListener;

    /**
     * Id 6; attached to saveBookmark, so a tap there calls onCreateBookmarkClick through case 6.
     */
    private final View.OnClickListener closeListener;

    /**
     * Id 2; attached to mPlayButton, so a tap there calls closePlayer through case 2.
     */
    private final View.OnClickListener playlistListener;
    /**
     * Guarded by synchronized(this) everywhere it is read or written, because LiveData changes and
     * setViewModel may mark bits while executeBindings is taking them.
     */
    private long dirtyFlags;

    public FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 32 is the number of view slots mapBindings fills. It has to cover every index cast in
        // the private constructor, up to bindings[31], and match the size given to
        // IncludedLayouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, includes, sViewsWithIds));
    }

    private FragmentPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of LiveData slots the base class keeps, one for each
        // updateLiveDataRegistration index from 0 to 14 and each onFieldChange case.
        super(bindingComponent, root, 15
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[31]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
                , (ru.torbevik.ui.views.book.BookCoverView) bindings[17]
                , (androidx.cardview.widget.CardView) bindings[30]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.FrameLayout) bindings[0]
                , (ru.torbevik.ui.views.book.BookCoverView) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[28]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.SeekBar) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (ru.torbevik.audioplayer.ui.view.AudioBookmarkSaveButton) bindings[12]
                , (ru.torbevik.audioplayer.ui.view.SpeedStatePopupView) bindings[24]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (ru.torbevik.audioplayer.ui.view.TimerView) bindings[23]
                , (androidx.appcompat.widget.Toolbar) bindings[29]
        );
        // Every bit is set during the super call and the field assignments, so hasPendingBindings
        // reports true until the first rebind. invalidateAll then narrows this to the full-rebind
        // bit.
        this.dirtyFlags = -1L;
        // Views found by tag have their tag cleared once they are mapped; the id-only views in
        // slots 26 to 31 are not touched here.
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
        // This slot holds a binding object, not a View, because index 25 is registered as an
        // include in the static block. setContainedBinding ties its lifecycle and rebinds to this
        // parent.
        this.miniLoadingBinding = (ru.torbevik.databinding6.PlayerMiniLoadingBinding) bindings[25];
        setContainedBinding(this.miniLoadingBinding);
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
        // Slot 0 is the root FrameLayout. Tagging it lets the root be found again from the view.
        setRootTag(root);
        // The second argument is the source id routed to onItemClick. The pairing of ids with the
        // views they end up on is fixed in executeBindings, not by these field names.
        this.speedListener = new ItemClickListener(this, 14);
        this.playPauseListener = new ItemClickListener(this, 10);
        this.skipNextListener = new ItemClickListener(this, 5);
        this.miniPlayPauseListener = new ItemClickListener(this, 1);
        this.skipPreviousListener = new ItemClickListener(this, 11);
        this.seekBarStopListener = new SeekBarStopTouchListener(this, 8);
        this.fastForwardListener = new ItemClickListener(this, 4);
        this.sleepTimerListener = new ItemClickListener(this, 12);
        this.seekBarProgressListener = new SeekBarProgressListener(this, 7);
        this.rewindListener = new ItemClickListener(this, 3);
        this.bookmarkListener = new ItemClickListener(this, 13);
        this.seekBarStartListener = new SeekBarStartTouchListener(this, 9);
        this.closeListener = new ItemClickListener(this, 6);
        this.playlistListener = new ItemClickListener(this, 2);
        // Runs after all listener fields are assigned, because the first executeBindings attaches
        // them under bit 65536.
        invalidateAll();
    }

    /**
     * The pattern below is shared by each onChangeX method. It marks its own bit only when fieldId
     * is 0, which means the whole LiveData value changed. Returning true asks the base class to
     * schedule a rebind, and any other fieldId is ignored.
     */
    private boolean onChangeMaxProgress(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 0 holds getTrackDuration; bit 1 matches only mask 0x18001, so a change
                // resets the max of both bars and nothing else.
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTimerText(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 1 holds getCurrentTrackTitle; bit 2 selects mask 0x18002, which only
                // rewrites mCurrentTime.
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBookName(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 2 holds getPlaybackTitle; bit 4 selects mask 0x18004, which only rewrites
                // mRightLabel.
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCoverUri(LiveData<Uri> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 3 holds getCurrentTrackUri; bit 8 selects mask 0x18008, which reloads both
                // book covers.
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSpeedLabel(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 4 holds getPlaybackSpeedLabel; bit 16 (0x10) selects mask 0x18010 and the
                // speed text on mSpeedPopup.
                this.dirtyFlags |= 16L;
                return true;
            }
        }
        return false;
    }

    /**
     * The only observer typed as f0 instead of LiveData. executeBindings reads it through
     * getSeekBarDragging into a raw LiveData, so the cast at case 5 has to agree with that
     * getter's type.
     */
    private boolean onChangeFlag(androidx.lifecycle.LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeLoading(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 6 holds getPlayerBlocked; bit 64 (0x40) selects mask 0x18040, which passes
                // the value to the included binding through setChecked.
                this.dirtyFlags |= 64L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeProgress(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 7 holds getDisplayedProgress; bit 128 (0x80) selects mask 0x18080, the
                // progress of both bars.
                this.dirtyFlags |= 128L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePlayingMini(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 8 holds the getIsPlaying registration used only for the mini icon; bit 256
                // (0x100) selects mask 0x18100.
                this.dirtyFlags |= 256L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeDuration(LiveData<Long> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 9 holds getDuration; bit 512 (0x200) selects mask 0x18200, which passes the
                // value to mTimer.
                this.dirtyFlags |= 512L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTimeLabel(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 10 holds getTrackArtist; bit 1024 (0x400) selects mask 0x18400, the text of
                // mTitle and mRemainingTime.
                this.dirtyFlags |= 1024L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBookmarkName(LiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 11 holds getRemainingTimeText; bit 2048 (0x800) selects mask 0x18800, the
                // text of mAuthor.
                this.dirtyFlags |= 2048L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondaryProgress(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 12 holds getSecondaryProgress; bit 4096 (0x1000) selects mask 0x19000, the
                // secondary progress of both bars.
                this.dirtyFlags |= 4096L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSubtitle(LiveData<String> LiveData, int fieldId) {
        // Slot 14 holds getProgressLabel, whose value executeBindings writes into mLeftLabel.
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 14 here lines up with localFieldId 14 and the registration slot 14 used for
                // getProgressText. Bit 13 (8192) belongs to onChangePlaying.
                this.dirtyFlags |= 16384L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangePlaying(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 13 holds the second getIsPlaying registration; bit 8192 (0x2000) selects
                // mask 0x1a000 and the large play icon.
                this.dirtyFlags |= 8192L;
                return true;
            }
        }
        return false;
    }

    /**
     * A full rebind replaces every pending bit with 65536 alone. Each mask in executeBindings
     * includes that bit, so every branch still runs.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 65536L;
        }
        // The included binding is invalidated here as well, otherwise a full rebind would leave
        // its views stale.
        this.miniLoadingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included layout counts too, even when this binding's own flags are
        // clear.
        return this.miniLoadingBinding.hasPendingBindings();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Other variable ids return false and leave mViewModel as it is.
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
        // The switch follows slot numbers, not the order of the methods above: slot 13 goes to
        // onChangePlaying, which sets 8192, and slot 14 goes to onChangeSubtitle, which sets
        // 16384. Unknown slots return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeMaxProgress((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeTimerText((LiveData<String>) object, fieldId);
            case 2:
                return onChangeBookName((LiveData<String>) object, fieldId);
            case 3:
                return onChangeCoverUri((LiveData<Uri>) object, fieldId);
            case 4:
                return onChangeSpeedLabel((LiveData<String>) object, fieldId);
            case 5:
                return onChangeFlag((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 6:
                return onChangeLoading((LiveData<Boolean>) object, fieldId);
            case 7:
                return onChangeProgress((LiveData<Integer>) object, fieldId);
            case 8:
                return onChangePlayingMini((LiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeDuration((LiveData<Long>) object, fieldId);
            case 10:
                return onChangeTimeLabel((LiveData<String>) object, fieldId);
            case 11:
                return onChangeBookmarkName((LiveData<String>) object, fieldId);
            case 12:
                return onChangeSecondaryProgress((LiveData<Integer>) object, fieldId);
            case 13:
                return onChangePlaying((LiveData<Boolean>) object, fieldId);
            case 14:
                return onChangeSubtitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this, LiveData inside the included layout would have no owner to observe with.
        this.miniLoadingBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Sets bit 32768, which every per-field mask includes. The next rebind therefore re-reads and
     * re-registers all LiveData from the new model, and drops observers on the old one when it is
     * null.
     */
    @Override
    public void setViewModel(PlayerViewModel ViewModel) {
        // Null is accepted. The next pass then gives null texts and covers, 0 for every max and
        // progress, a hidden mDuration and null menu listeners. Both icons show the play state,
        // because a missing isPlaying reads as false.
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 32768L;
        }
        // 13 is the property id announced for the view model to any outer observers of this
        // binding.
        notifyPropertyChanged(13);
        // Only schedules the pass; the views change later, in executeBindings.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared as one step under the lock. A change that arrives while
        // views are being set marks a fresh bit and causes another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read once, so every slot in this pass comes from the same model.
        PlayerViewModel viewModel = this.mViewModel;
        boolean seekBarDragging;
        boolean playerBlocked;
        String remainingTimeText;
        String trackArtist;
        String speedLabel;
        int displayedProgress;
        Long duration;
        String playbackTitle;
        Uri coverUri;
        int trackDuration;
        Drawable miniPlayIcon;
        MenuItem.OnMenuItemClickListener timerMenuListener;
        MenuItem.OnMenuItemClickListener playerMenuListener;
        Drawable playIcon;
        String currentTrackTitle;
        String progressText;
        int secondaryProgress;
        // 0x1ffff covers bits 0 to 16. If none is set, no value is read and the defaults in the
        // else branch are used. Those values are never applied, because each later view update is
        // gated by the same bits.
        if ((0x1ffffL & dirtyFlags) != 0L) {
            // Each mask is the field's own bit plus 0x18000, the view-model bit and full-rebind
            // bit. For example, 0x18001 means duration bit 0 (1), or 32768, or 65536.
            if ((dirtyFlags & 0x18001L) != 0L) {
                // Each field block follows the same steps: take the LiveData from the model, or
                // null without one, register it in its slot, then read its current value, which is
                // null while the LiveData holds none.
                LiveData<Integer> data;
                if (viewModel != null) {
                    data = viewModel.getTrackDuration();
                } else {
                    data = null;
                }
                // Registering even a null LiveData is needed. It drops the observer left in slot 0
                // by a previous view model, and it keeps later onFieldChange calls for slot 0
                // routed to onChangeMaxProgress.
                updateLiveDataRegistration(0, data);
                // safeUnbox turns a missing or null value into 0. Both bars then get max 0 instead
                // of failing on unboxing.
                trackDuration = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                trackDuration = 0;
            }
            if ((dirtyFlags & 0x18002L) != 0L) {
                LiveData<String> data;
                if (viewModel != null) {
                    data = viewModel.getCurrentTrackTitle();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(1, data);
                if (data != null) {
                    currentTrackTitle = data.getValue();
                } else {
                    currentTrackTitle = null;
                }
            } else {
                currentTrackTitle = null;
            }
            if ((dirtyFlags & 0x18004L) != 0L) {
                LiveData<String> data;
                if (viewModel != null) {
                    data = viewModel.getPlaybackTitle();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(2, data);
                if (data != null) {
                    playbackTitle = data.getValue();
                } else {
                    playbackTitle = null;
                }
            } else {
                playbackTitle = null;
            }
            if ((dirtyFlags & 0x18008L) != 0L) {
                LiveData<Uri> data;
                if (viewModel != null) {
                    data = viewModel.getCurrentTrackUri();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(3, data);
                if (data != null) {
                    coverUri = data.getValue();
                } else {
                    coverUri = null;
                }
            } else {
                coverUri = null;
            }
            if ((dirtyFlags & 0x18010L) != 0L) {
                LiveData<String> data;
                if (viewModel != null) {
                    data = viewModel.getPlaybackSpeedLabel();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(4, data);
                if (data != null) {
                    speedLabel = data.getValue();
                } else {
                    speedLabel = null;
                }
            } else {
                speedLabel = null;
            }
            if ((dirtyFlags & 0x18020L) != 0L) {
                LiveData data;
                if (viewModel != null) {
                    data = viewModel.getSeekBarDragging();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(5, data);
                // A missing LiveData or value reads as false, so mDuration is hidden.
                seekBarDragging = ViewDataBinding.safeUnbox(data != null ? (Boolean) data.getValue() : null);
            } else {
                seekBarDragging = false;
            }
            if ((dirtyFlags & 0x18040L) != 0L) {
                LiveData<Boolean> data;
                if (viewModel != null) {
                    data = viewModel.getPlayerBlocked();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(6, data);
                // A missing model or value reads as false and reaches the included binding as
                // setChecked(false).
                playerBlocked = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                playerBlocked = false;
            }
            // The menu listeners are plain getters, not LiveData. They are refreshed only when the
            // model or a full rebind is pending, never on field changes.
            if ((dirtyFlags & 0x18000L) != 0L && viewModel != null) {
                playerMenuListener = viewModel.getPlayerMenuListener();
                timerMenuListener = viewModel.getTimerMenuListener();
            } else {
                // With no model, or no model or full-rebind bit, null listeners result, and they
                // are passed only when 0x18000 is set.
                playerMenuListener = null;
                timerMenuListener = null;
            }
            if ((dirtyFlags & 0x18080L) != 0L) {
                LiveData<Integer> data;
                if (viewModel != null) {
                    data = viewModel.getDisplayedProgress();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(7, data);
                displayedProgress = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                displayedProgress = 0;
            }
            // The "playing" state feeds the mini-player icon through slot 8 and the large play
            // icon through slot 13. Both register the same isPlaying() LiveData, each under its
            // own slot and bit, so each icon updates on its own.
            long miniIconFlags = dirtyFlags & 0x18100L;
            if (miniIconFlags != 0L) {
                LiveData<Boolean> data;
                if (viewModel != null) {
                    data = viewModel.getIsPlaying();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(8, data);
                // Example: isPlaying true picks ic_miniplayer_pause; false or missing picks
                // ic_miniplayer_play.
                boolean playing = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (miniIconFlags != 0L) {
                    // These bits (131072 and 262144) sit above the 17 tracked bits. They are set
                    // only on the local copy and are never written back to the field.
                    dirtyFlags |= playing ? 262144L : 131072L;
                }
                Context context;
                int iconRes;
                if (playing) {
                    context = this.mAudioSpeedGroup.getContext();
                    iconRes = R.drawable.ic_miniplayer_pause;
                } else {
                    context = this.mAudioSpeedGroup.getContext();
                    iconRes = R.drawable.ic_miniplayer_play;
                }
                // The drawable is resolved against the target view's context, so the current theme
                // and configuration pick the resource.
                miniPlayIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
            } else {
                miniPlayIcon = null;
            }
            // The duration stays a boxed Long, so a missing value reaches setTimerTime as null
            // rather than 0.
            if ((dirtyFlags & 0x18200L) != 0L) {
                LiveData<Long> data;
                if (viewModel != null) {
                    data = viewModel.getDuration();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(9, data);
                if (data != null) {
                    duration = data.getValue();
                } else {
                    duration = null;
                }
            } else {
                duration = null;
            }
            if ((dirtyFlags & 0x18400L) != 0L) {
                LiveData<String> data;
                if (viewModel != null) {
                    data = viewModel.getTrackArtist();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(10, data);
                if (data != null) {
                    trackArtist = data.getValue();
                } else {
                    trackArtist = null;
                }
            } else {
                trackArtist = null;
            }
            if ((dirtyFlags & 0x18800L) != 0L) {
                LiveData<String> data;
                if (viewModel != null) {
                    data = viewModel.getRemainingTimeText();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(11, data);
                if (data != null) {
                    remainingTimeText = data.getValue();
                } else {
                    remainingTimeText = null;
                }
            } else {
                remainingTimeText = null;
            }
            // 0x19000 is slot 12's bit, 4096 (0x1000), plus 0x18000.
            if ((dirtyFlags & 0x19000L) != 0L) {
                LiveData<Integer> data;
                if (viewModel != null) {
                    data = viewModel.getSecondaryProgress();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(12, data);
                secondaryProgress = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
            } else {
                secondaryProgress = 0;
            }
            // 0x1a000 is the playing bit 8192 plus 0x18000. Slot 13 is not part of 0x1c000, which
            // the progress text uses.
            long playIconFlags = dirtyFlags & 0x1a000L;
            // Example: slot 13 reports a change and sets 8192. 8192 & 0x1a000 is non-zero but 8192
            // & 0x18100 is 0, so only mShareButton's icon is redrawn and the mini icon keeps its
            // drawable.
            if (playIconFlags != 0L) {
                LiveData<Boolean> data;
                if (viewModel != null) {
                    data = viewModel.getIsPlaying();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(13, data);
                boolean playing = ViewDataBinding.safeUnbox(data != null ? data.getValue() : null);
                if (playIconFlags != 0L) {
                    // As above, this only touches the local copy, so hasPendingBindings never sees
                    // these bits.
                    dirtyFlags |= playing ? 1048576L : 524288L;
                }
                Context context;
                int iconRes;
                if (playing) {
                    context = this.mShareButton.getContext();
                    iconRes = R.drawable.ic_player_pause;
                } else {
                    context = this.mShareButton.getContext();
                    iconRes = R.drawable.ic_player_play;
                }
                playIcon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, iconRes);
            } else {
                playIcon = null;
            }
            // 0x1c000 is bit 14 (16384) plus 0x18000. Registration slot 14 matches onFieldChange
            // case 14.
            if ((dirtyFlags & 0x1c000L) != 0L) {
                LiveData<String> data;
                if (viewModel != null) {
                    data = viewModel.getProgressLabel();
                } else {
                    data = null;
                }
                updateLiveDataRegistration(14, data);
                if (data != null) {
                    progressText = data.getValue();
                } else {
                    progressText = null;
                }
            } else {
                progressText = null;
            }
        } else {
            // Java requires every local to be assigned before the apply blocks below, although
            // with no bit set none of those blocks runs.
            playerMenuListener = null;
            trackArtist = null;
            remainingTimeText = null;
            miniPlayIcon = null;
            playIcon = null;
            coverUri = null;
            trackDuration = 0;
            displayedProgress = 0;
            playerBlocked = false;
            secondaryProgress = 0;
            seekBarDragging = false;
            currentTrackTitle = null;
            timerMenuListener = null;
            duration = null;
            playbackTitle = null;
            progressText = null;
            speedLabel = null;
        }
        // Listeners are attached only on a full rebind. They dispatch through the current
        // mViewModel when fired, so changing the model does not need them re-attached.
        if ((dirtyFlags & 0x10000L) != 0L) {
            this.mCoverPrevious.setOnClickListener(this.skipPreviousListener);
            this.mCoverNext.setOnClickListener(this.bookmarkListener);
            this.mPlayButton.setOnClickListener(this.playlistListener);
            this.mPauseButton.setOnClickListener(this.skipNextListener);
            this.mDuration.setOnClickListener(this.fastForwardListener);
            this.mRewindButton.setOnClickListener(this.sleepTimerListener);
            this.mForwardButton.setOnClickListener(this.speedListener);
            this.mAudioSpeedGroup.setOnClickListener(this.miniPlayPauseListener);
            this.mAudioSpeedValue.setOnClickListener(this.rewindListener);
            this.mShareButton.setOnClickListener(this.playPauseListener);
            // Passing null for the last argument leaves no after-text-changed hook. Start, stop
            // and progress go to onSeekStart, onSeekStop and onSeekProgress.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mSeekBar, this.seekBarStartListener, this.seekBarStopListener, this.seekBarProgressListener, null);
            this.saveBookmark.setOnClickListener(this.closeListener);
        }
        if ((dirtyFlags & 0x18400L) != 0L) {
            // Both text views show the same value from slot 10 and always update together.
            TextViewBindingAdapter.setText(this.mTitle, trackArtist);
            TextViewBindingAdapter.setText(this.mRemainingTime, trackArtist);
        }
        // Both covers take the same Uri, and a null Uri is passed on unchanged.
        if ((dirtyFlags & 0x18008L) != 0L) {
            BookCoverBindings.loadCover(this.mBookCover, coverUri);
            BookCoverBindings.loadCover(this.mBookCoverLarge, coverUri);
        }
        if ((dirtyFlags & 0x18800L) != 0L) {
            TextViewBindingAdapter.setText(this.mAuthor, remainingTimeText);
        }
        if ((dirtyFlags & 0x18020L) != 0L) {
            ViewVisibilityKt.visibleOrGoneIf(this.mDuration, seekBarDragging);
        }
        if ((dirtyFlags & 0x18040L) != 0L) {
            this.miniLoadingBinding.setChecked(playerBlocked);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
            // The mini icon is refreshed only by slot 8, the model bit or a full rebind.
            ImageViewBindingAdapter.setImageDrawable(this.mAudioSpeedGroup, miniPlayIcon);
        }
        if ((dirtyFlags & 0x18001L) != 0L) {
            // Max is set before progress further down, so a new progress value is not clamped
            // against an outdated max.
            this.mProgressBar.setMax(trackDuration);
            this.mSeekBar.setMax(trackDuration);
        }
        if ((0x18080L & dirtyFlags) != 0L) {
            SeekBarBindingAdapter.setProgress(this.mProgressBar, displayedProgress);
            SeekBarBindingAdapter.setProgress(this.mSeekBar, displayedProgress);
        }
        // The secondary progress for both bars comes from slot 12 and updates independently of the
        // primary progress.
        if ((0x19000L & dirtyFlags) != 0L) {
            this.mProgressBar.setSecondaryProgress(secondaryProgress);
            this.mSeekBar.setSecondaryProgress(secondaryProgress);
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
            TextViewBindingAdapter.setText(this.mCurrentTime, currentTrackTitle);
        }
        if ((0x1a000L & dirtyFlags) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.mShareButton, playIcon);
        }
        if ((dirtyFlags & 0x18000L) != 0L) {
            this.mSpeedPopup.setMenuListener(playerMenuListener);
            this.mTimer.setMenuListener(timerMenuListener);
        }
        // Only the label text is set here; the menu listener for mSpeedPopup is set in the block
        // above.
        if ((dirtyFlags & 0x18010L) != 0L) {
            this.mSpeedPopup.setTextSpeed(speedLabel);
        }
        if ((0x1c000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mLeftLabel, progressText);
        }
        if ((dirtyFlags & 0x18004L) != 0L) {
            TextViewBindingAdapter.setText(this.mRightLabel, playbackTitle);
        }
        // mTimer receives the duration value from slot 9 as it is, including null.
        if ((dirtyFlags & 0x18200L) != 0L) {
            TimerViewKt.setTimerTime(this.mTimer, duration);
        }
        // Runs last so the included layout picks up the setChecked value set above in the same
        // pass.
        ViewDataBinding.executeBindingsOn(this.miniLoadingBinding);
    }

    /**
     * sourceId is the id passed when each ItemClickListener was built in the constructor. Ids 7 to
     * 9 are the seek listeners and never arrive here, and any unknown id does nothing. Every case
     * does nothing while no view model is set.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        switch (sourceId) {
            // Toggles playback from the current value of isPlaying(). A null LiveData is skipped,
            // and a missing value reads as false.
            case 1: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    LiveData<Boolean> playing = viewModel.getIsPlaying();
                    if (playing != null) {
                        // The value is read at tap time rather than taken from the last pass, so
                        // the toggle acts on the current state even if no rebind has run since.
                        if (ViewDataBinding.safeUnbox(playing.getValue())) {
                            viewModel.pausePlayback();
                        } else {
                            viewModel.startPlayback();
                        }
                    }
                }
                break;
            }
            case 2: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.closePlayer();
                }
                break;
            }
            case 3: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.requestResume();
                }
                break;
            }
            case 4: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.syncTextPosition();
                }
                break;
            }
            case 5: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.requestOpenBook();
                }
                break;
            }
            case 6: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onCreateBookmarkClick();
                }
                break;
            }
            // Id 10 runs the same toggle as id 1, for the other play button.
            case 10: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    LiveData<Boolean> playing = viewModel.getIsPlaying();
                    if (playing != null) {
                        if (ViewDataBinding.safeUnbox(playing.getValue())) {
                            viewModel.pausePlayback();
                        } else {
                            viewModel.startPlayback();
                        }
                    }
                }
                break;
            }
            case 11: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.seekBackward();
                }
                break;
            }
            case 12: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.seekForward();
                }
                break;
            }
            case 13: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onPreviousClick();
                }
                break;
            }
            case 14: {
                PlayerViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.onNextClick();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSeekStop(int sourceId, SeekBar seekBar) {
        // sourceId is not checked, because only mSeekBar carries the seek listeners. Ending a drag
        // calls endUserChanging, the counterpart of beginUserChanging in onSeekStart.
        PlayerViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.endUserChanging();
        }
    }

    @Override
    public final void onSeekStart(int sourceId, SeekBar seekBar) {
        // Runs when the user first touches mSeekBar, before the progress updates from that drag
        // arrive.
        PlayerViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.beginUserChanging();
        }
    }

    @Override
    public final void onSeekProgress(int sourceId, SeekBar seekBar, int progress, boolean fromUser) {
        PlayerViewModel viewModel = this.mViewModel;
        // The fromUser check matters: the setProgress calls made in executeBindings report
        // fromUser as false, so a value pushed from the model to the bar is not sent back as a
        // user change.
        if (fromUser && viewModel != null) {
            viewModel.setSleepTimerMinutes(progress);
        }
    }

    static {
        // Slot 1, the controls layout, hosts the player_mini_loading include, which maps to
        // binding index 25.
        includes = new ViewDataBinding.IncludedLayouts(32);
        // The arguments are slot 1 as the parent view, the include's layout name, 25 as the slot
        // that receives the binding, and the include's layout resource.
        includes.setIncludes(1, new String[]{"player_mini_loading"}, new int[]{25}, new int[]{R.layout.player_mini_loading});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expressions. They still get slots 26 to 31 so the
        // constructor can hand them to the superclass.
        sViewsWithIds.put(R.id.root_layout, 26);
        sViewsWithIds.put(R.id.header, 27);
        sViewsWithIds.put(R.id.mini_cover_card, 28);
        sViewsWithIds.put(R.id.toolbar, 29);
        sViewsWithIds.put(R.id.cover_card, 30);
        sViewsWithIds.put(R.id.bottom_buttons, 31);
    }
}
