/*
 * Binds a PlayerViewModel to the views of a player layout and sends the views' clicks and seek bar
 * events back to that model. Fifteen LiveData registrations, under local ids 0–14, each report
 * changes through onFieldChange. Each change sets one bit in mDirtyFlags. executeBindings later
 * takes those bits, re-reads only the affected values and pushes them into the views. Bit 0x8000
 * marks a new view model and bit 0x10000 a full invalidation, and either one recomputes every
 * value. The full-invalidation pass also attaches the listeners that lead into onItemClick and the
 * three seek handlers. An included mini loading binding gets the same lifecycle owner, is
 * invalidated along with this one and is flushed at the end of every pass.
 */
package ru.torbevik.databinding6;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ru.torbevik.R;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;
import ru.torbevik.audioplayer.ui.view.TimerViewKt;
import ru.torbevik.databinding.listeners.ItemClickListener;
import ru.torbevik.databinding.listeners.SeekBarProgressListener;
import ru.torbevik.databinding.listeners.SeekBarStartTouchListener;
import ru.torbevik.databinding.listeners.SeekBarStopTouchListener;
import ru.torbevik.ui.bindings.BookCoverBindings;
import ru.torbevik.ui.common.ViewVisibilityKt;

public class FragmentPlayerBindingSw600dpLandImpl extends PlayerFragmentBinding implements ItemClickListener.ItemClickHandler, SeekBarStartTouchListener.StartTouchHandler, SeekBarProgressListener.ProgressChangeHandler, SeekBarStopTouchListener.StopTouchHandler  {
    /**
     * Describes the single included layout: the view in slot 1 contains player_mini_loading, and
     * mapBindings places that layout's binding in slot 25.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that are found by resource id rather than by binding tag to slots 26–31 of the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // 32 is the size of the bindings array: one slot for each bound view, one for the include
        // and one for each id-only view, covering slots 0–31.
        sIncludes = new ViewDataBinding.IncludedLayouts(32);
        sIncludes.setIncludes(1, new String[] {"player_mini_loading"}, new int[] {25}, new int[] {R.layout.player_mini_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 26);
        sViewsWithIds.put(R.id.header, 27);
        sViewsWithIds.put(R.id.mini_cover_card, 28);
        sViewsWithIds.put(R.id.toolbar, 29);
        sViewsWithIds.put(R.id.cover_card, 30);
        sViewsWithIds.put(R.id.bottom_buttons, 31);
    }
    /**
     * Child binding for the included mini loading layout. This binding forwards invalidation, the
     * lifecycle owner and the isLoading value to it, and executes it at the end of
     * executeBindings.
     */
    private final PlayerMiniLoadingBinding mMiniLoadingBinding;
    /**
     * Each listener field holds a number fixed in the constructor, and the click ones share this
     * binding as their handler. The trailing comments name the listener class each one was created
     * from.
     */
    private final android.view.View.OnClickListener mCallbackSix; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackFourteen; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackTwo; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackTen; // ru.torbevik.databinding.listeners.ItemClickListener
    /**
     * Start-touch listener for mSeekBar, built with id 9. That id has no case in onItemClick; this
     * binding acts as its StartTouchHandler.
     */
    private final SeekBarBindingAdapter.OnStartTrackingTouch mSeekBarListener; // ru.torbevik.databinding.listeners.SeekBarStartTouchListener
    private final android.view.View.OnClickListener mCallbackThree; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackEleven; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackFour; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackTwelve; // ru.torbevik.databinding.listeners.ItemClickListener
    private final SeekBarBindingAdapter.OnProgressChanged mCallbackSeven; // ru.torbevik.databinding.listeners.SeekBarProgressListener
    private final android.view.View.OnClickListener mCallbackFive; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackOne; // ru.torbevik.databinding.listeners.ItemClickListener
    private final android.view.View.OnClickListener mCallbackThirteen; // ru.torbevik.databinding.listeners.ItemClickListener
    private final SeekBarBindingAdapter.OnStopTrackingTouch mCallbackEight; // ru.torbevik.databinding.listeners.SeekBarStopTouchListener

    /**
     * Pending-change bits, one for each source in the flag mapping at the end. The field starts
     * with all bits set, and the constructor's invalidateAll then replaces that with 0x10000.
     * Every read and write of it happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root and fills a 32-slot array, using sIncludes for the
     * included layout and sViewsWithIds for the id-only views, then passes the array to the
     * private constructor.
     */
    public FragmentPlayerBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of local observable slots, matching the localFieldId cases 0–14 in
        // onFieldChange. The remaining arguments hand array slots to the base class view fields in
        // the order it declares them.
        super(bindingComponent, root, 15
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (ru.torbevik.ui.views.book.BookCoverView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[30]
            , (android.widget.TextView) bindings[17]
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
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (ru.torbevik.audioplayer.ui.view.AudioBookmarkSaveButton) bindings[13]
            , (ru.torbevik.audioplayer.ui.view.SpeedStatePopupView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (ru.torbevik.audioplayer.ui.view.TimerView) bindings[23]
            , (androidx.appcompat.widget.Toolbar) bindings[29]
            );
        // Nulls the tag on each view that has binding expressions; mapBindings has already used
        // those tags to place the views in the array.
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
        // The included binding comes from slot 25, as sIncludes declared. setContainedBinding
        // registers it as a child of this binding.
        this.mMiniLoadingBinding = (ru.torbevik.databinding6.PlayerMiniLoadingBinding) bindings[25];
        setContainedBinding(this.mMiniLoadingBinding);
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
        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mCallbackSix = new ru.torbevik.databinding.listeners.ItemClickListener(this, 6);
        // Listeners are created once and keep their ids for the life of the binding.
        // executeBindings attaches them under bit 0x10000: 11 to mCoverPrevious, 13 to mCoverNext,
        // 2 to mPlayButton, 5 to mPauseButton, 4 to mDuration, 12 to mRewindButton, 14 to
        // mForwardButton, 1 to mAudioSpeedGroup, 3 to mAudioSpeedValue, 10 to mShareButton and 6
        // to saveBookmark.
        mCallbackFourteen = new ru.torbevik.databinding.listeners.ItemClickListener(this, 14);
        mCallbackTwo = new ru.torbevik.databinding.listeners.ItemClickListener(this, 2);
        mCallbackTen = new ru.torbevik.databinding.listeners.ItemClickListener(this, 10);
        // mSeekBar gets three listeners: start touch with id 9, progress with id 7 and stop touch
        // with id 8.
        mSeekBarListener = new ru.torbevik.databinding.listeners.SeekBarStartTouchListener(this, 9);
        mCallbackThree = new ru.torbevik.databinding.listeners.ItemClickListener(this, 3);
        mCallbackEleven = new ru.torbevik.databinding.listeners.ItemClickListener(this, 11);
        mCallbackFour = new ru.torbevik.databinding.listeners.ItemClickListener(this, 4);
        mCallbackTwelve = new ru.torbevik.databinding.listeners.ItemClickListener(this, 12);
        mCallbackSeven = new ru.torbevik.databinding.listeners.SeekBarProgressListener(this, 7);
        mCallbackFive = new ru.torbevik.databinding.listeners.ItemClickListener(this, 5);
        mCallbackOne = new ru.torbevik.databinding.listeners.ItemClickListener(this, 1);
        mCallbackThirteen = new ru.torbevik.databinding.listeners.ItemClickListener(this, 13);
        mCallbackEight = new ru.torbevik.databinding.listeners.SeekBarStopTouchListener(this, 8);
        // Must follow the listener setup: this sets bit 0x10000 and schedules the first pass, and
        // that pass attaches the listeners created above and binds every value.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. 0x10000 alone is enough, because every mask in executeBindings
        // includes that bit, so any bits already pending are covered.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        // Invalidates the child too, so its next pass rebinds all of its own values.
        mMiniLoadingBinding.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work when this binding has unprocessed bits or the included binding
        // still has work. The lock covers only the read of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mMiniLoadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    /**
     * Each onChangeViewModel handler reacts only to fieldId 0, which is what a LiveData observer
     * reports when its value changes. It ORs one bit into mDirtyFlags and returns true so the base
     * class schedules a rebind. The bit matches the local id that onFieldChange dispatches from:
     * here local id 3 sets 0x8, the currentTrackUri bit.
     */
    private boolean onChangeViewModelCover(LiveData<Uri> ViewModelCover, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 12. Sets 0x1000, the bit for the secondaryProgress value shown on both
     * bars.
     */
    private boolean onChangeViewModelProgressValue(LiveData<Integer> ViewModelProgressValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 14. Sets 0x4000, which refreshes mLeftLabel.
     */
    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 1. Sets 0x2, which refreshes mCurrentTime.
     */
    private boolean onChangeViewModelSubtitle(LiveData<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 5, the getSeekBarDragging registration. Sets 0x20, which drives
     * mDuration's visibility.
     */
    private boolean onChangeViewModelPlaying(MutableLiveData<Boolean> ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 6, the getPlayerBlocked registration. Sets 0x40, which feeds the mini
     * loading binding.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 8, one of the two isPlaying registrations. Sets 0x100 for the mini
     * play/pause icon.
     */
    private boolean onChangeViewModelBuffering(LiveData<Boolean> ViewModelBuffering, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 13, where the same getIsPlaying LiveData is registered a second time.
     * Sets 0x2000, so one isPlaying change marks both icon bits.
     */
    private boolean onChangeViewModelVisible(LiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 0. Sets 0x1, which updates the max of both bars.
     */
    private boolean onChangeViewModelMax(LiveData<Integer> ViewModelMax, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 4. Sets 0x10, which updates the text in mSpeedPopup.
     */
    private boolean onChangeViewModelTimerText(LiveData<String> ViewModelTimerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 7. Sets 0x80, which updates the progress of both bars.
     */
    private boolean onChangeViewModelSpeedValue(LiveData<Integer> ViewModelSpeedValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 2. Sets 0x4, which refreshes mRightLabel.
     */
    private boolean onChangeViewModelArtist(LiveData<String> ViewModelArtist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 11. Sets 0x800, which refreshes mAuthor.
     */
    private boolean onChangeViewModelSleepText(LiveData<String> ViewModelSleepText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 9. Sets 0x200, which updates mTimer.
     */
    private boolean onChangeViewModelDuration(LiveData<Long> ViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Reached from local id 10. Sets 0x400, which refreshes mTitle and mRemainingTime.
     */
    private boolean onChangeViewModelTrackName(LiveData<String> ViewModelTrackName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts only BR.viewModel; any other id returns false, telling the caller this layout
        // has no such variable. A value that is not a PlayerViewModel fails the cast with
        // ClassCastException, while null is accepted.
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
        // Routes an observer callback by the local id it was registered under in executeBindings.
        // Ids outside 0–14 return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMax((LiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelArtist((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelCover((LiveData<Uri>) object, fieldId);
            case 4 :
                return onChangeViewModelTimerText((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelPlaying((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelSpeedValue((LiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelBuffering((LiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDuration((LiveData<Long>) object, fieldId);
            case 10 :
                return onChangeViewModelTrackName((LiveData<String>) object, fieldId);
            case 11 :
                return onChangeViewModelSleepText((LiveData<String>) object, fieldId);
            case 12 :
                return onChangeViewModelProgressValue((LiveData<Integer>) object, fieldId);
            case 13 :
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Gives the child the same owner, so the LiveData values it binds are observed on the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        this.mMiniLoadingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(PlayerViewModel ViewModel) {
        // The model is stored before the bit is set. Bit 0x8000 is part of every mask in
        // executeBindings, so the next pass re-reads every getter and re-registers each slot
        // against the new model, replacing the old model's LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells property listeners on this binding that the variable changed, then schedules the
        // pass.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int position, android.view.View view) {
        // Dispatches a click by the id its listener was built with. Every case reads mViewModel at
        // click time and does nothing while it is null. An id without a case is ignored.
        switch (position) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.isPlaying != null
                boolean viewModelJavaLangObjectNullViewModelIsPlayingNotNull = false;
                // viewModel.isPlaying.getValue()
                boolean viewModelJavaLangObjectNullViewModelIsPlayingNotNullViewModelIsPlayingGet = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;
                // viewModel.isPlaying
                LiveData<Boolean> viewModelIsPlaying = null;

                // Toggles playback from the current isPlaying value: true calls pausePlayback and
                // false calls startPlayback. A null value unboxes to false, so an unset state
                // starts playback, while a null LiveData makes the click do nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelIsPlaying = viewModel.getIsPlaying();

                    viewModelJavaLangObjectNullViewModelIsPlayingNotNull = (viewModelIsPlaying) != (null);
                    if (viewModelJavaLangObjectNullViewModelIsPlayingNotNull) {

                        viewModelJavaLangObjectNullViewModelIsPlayingNotNullViewModelIsPlayingGet = safeUnbox(viewModelIsPlaying.getValue());


                        if (viewModelJavaLangObjectNullViewModelIsPlayingNotNullViewModelIsPlayingGet) {
                            viewModel.pausePlayback();
                        } else {
                            viewModel.startPlayback();
                        }
                    }
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mPlayButton, id 2.
                    viewModel.closePlayer();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mAudioSpeedValue, id 3.
                    viewModel.requestResume();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mDuration, id 4; that view's visibility follows the
                    // getSeekBarDragging value.
                    viewModel.syncTextPosition();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mPauseButton, id 5.
                    viewModel.requestOpenBook();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from saveBookmark, id 6.
                    viewModel.onCreateBookmarkClick();
                }
                break;
            }
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel.isPlaying != null
                boolean viewModelJavaLangObjectNullViewModelIsPlayingNotNull = false;
                // viewModel.isPlaying.getValue()
                boolean viewModelJavaLangObjectNullViewModelIsPlayingNotNullViewModelIsPlayingGet = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;
                // viewModel.isPlaying
                LiveData<Boolean> viewModelIsPlaying = null;

                // The same toggle as id 1, reached from mShareButton instead of mAudioSpeedGroup.
                // Both views also show the icon derived from this isPlaying value.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelIsPlaying = viewModel.getIsPlaying();

                    viewModelJavaLangObjectNullViewModelIsPlayingNotNull = (viewModelIsPlaying) != (null);
                    if (viewModelJavaLangObjectNullViewModelIsPlayingNotNull) {

                        viewModelJavaLangObjectNullViewModelIsPlayingNotNullViewModelIsPlayingGet = safeUnbox(viewModelIsPlaying.getValue());


                        if (viewModelJavaLangObjectNullViewModelIsPlayingNotNullViewModelIsPlayingGet) {
                            viewModel.pausePlayback();
                        } else {
                            viewModel.startPlayback();
                        }
                    }
                }
                break;
            }
            case 11: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mCoverPrevious, id 11.
                    viewModel.seekBackward();
                }
                break;
            }
            case 12: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mRewindButton, id 12.
                    viewModel.seekForward();
                }
                break;
            }
            case 13: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mCoverNext, id 13.
                    viewModel.onPreviousClick();
                }
                break;
            }
            case 14: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PlayerViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Reached from mForwardButton, id 14.
                    viewModel.onNextClick();
                }
                break;
            }
        }
    }
    @Override
    public final void onSeekStop(int localFieldId, android.widget.SeekBar seekBar) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PlayerViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.endUserChanging();
        }
    }
    @Override
    public final void onSeekStart(int localFieldId, android.widget.SeekBar seekBar) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PlayerViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.beginUserChanging();
        }
    }
    @Override
    public final void onSeekProgress(int localFieldId, android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        PlayerViewModel viewModel = mViewModel;

        // fromUser filters out progress changes made by code, such as
        // SeekBarBindingAdapter.setProgress in executeBindings, so only user input reaches the
        // model. The raw progress is passed unchanged: moving the bar to 45 calls
        // setSleepTimerMinutes(45).
        viewModelJavaLangObjectNull = ((viewModel) != (null)) && (fromUser);
        if (viewModelJavaLangObjectNull) {


            viewModel.setSleepTimerMinutes(progress);
        }
    }
    @Override
    protected void executeBindings() {
        // Runs one pass in two phases: first each dirty value is computed, then it is applied to
        // its views under the same mask. Because the masks match, a default left by an else branch
        // never reaches a view. The flags are copied and cleared under the lock before any work,
        // so a change that arrives during the pass sets a fresh bit and causes another pass rather
        // than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel
        PlayerViewModel viewModel = mViewModel;
        boolean textSyncVisible;
        boolean isLoading;
        String playbackTitle;
        String trackName;
        String playbackSpeedLabel;
        int displayedProgress;
        Long duration;
        String progressLabel;
        String remainingTimeText;
        Uri currentTrackUri;
        int trackDuration;
        Drawable miniPlayPauseDrawable;
        MenuItem.OnMenuItemClickListener timerMenuListener;
        MenuItem.OnMenuItemClickListener playerMenuListener;
        Drawable playPauseDrawable;
        String currentTrackTitle;
        int secondaryProgress;

        // 0x1FFFF covers bits 0–16: every source bit plus the viewModel and full-invalidate bits.
        // If none is set, every value takes its default and no apply guard below can pass.
        if ((dirtyFlags & 0x1FFFFL) != 0) {
            // Each mask is 0x18000 plus one source bit, so a value is recomputed when its own
            // LiveData changed, the model was replaced, or everything was invalidated. For
            // example, a change only to local id 0 leaves dirtyFlags at 0x1: 0x1 & 0x18001 is
            // nonzero but 0x1 & 0x18002 is zero, so only this block and the setMax calls run.
            if ((dirtyFlags & 0x18001L) != 0) {
                // viewModel.trackDuration
                LiveData<Integer> viewModelTrackDuration = viewModel != null ? viewModel.getTrackDuration() : null;
                // Registers again under local id 0 on every recompute, replacing whatever LiveData
                // that slot observed before; a null LiveData leaves the slot unobserved. safeUnbox
                // turns a null value into 0.
                this.updateLiveDataRegistration(0, viewModelTrackDuration);
                trackDuration = safeUnbox(viewModelTrackDuration != null ? viewModelTrackDuration.getValue() : null);
            } else {
                trackDuration = 0;
            }
            if ((dirtyFlags & 0x18002L) != 0) {
                // viewModel.currentTrackTitle
                LiveData<String> viewModelCurrentTrackTitle = viewModel != null ? viewModel.getCurrentTrackTitle() : null;
                this.updateLiveDataRegistration(1, viewModelCurrentTrackTitle);
                // String values are not unboxed, so null reaches the text view as is.
                currentTrackTitle = viewModelCurrentTrackTitle != null ? viewModelCurrentTrackTitle.getValue() : null;
            } else {
                currentTrackTitle = null;
            }
            if ((dirtyFlags & 0x18004L) != 0) {
                // viewModel.playbackTitle
                LiveData<String> viewModelPlaybackTitle = viewModel != null ? viewModel.getPlaybackTitle() : null;
                this.updateLiveDataRegistration(2, viewModelPlaybackTitle);
                playbackTitle = viewModelPlaybackTitle != null ? viewModelPlaybackTitle.getValue() : null;
            } else {
                playbackTitle = null;
            }
            if ((dirtyFlags & 0x18008L) != 0) {
                // viewModel.currentTrackUri
                LiveData<Uri> viewModelCurrentTrackUri = viewModel != null ? viewModel.getCurrentTrackUri() : null;
                this.updateLiveDataRegistration(3, viewModelCurrentTrackUri);
                currentTrackUri = viewModelCurrentTrackUri != null ? viewModelCurrentTrackUri.getValue() : null;
            } else {
                currentTrackUri = null;
            }
            if ((dirtyFlags & 0x18010L) != 0) {
                // viewModel.playbackSpeedLabel
                LiveData<String> viewModelPlaybackSpeedLabel = viewModel != null ? viewModel.getPlaybackSpeedLabel() : null;
                this.updateLiveDataRegistration(4, viewModelPlaybackSpeedLabel);
                playbackSpeedLabel = viewModelPlaybackSpeedLabel != null ? viewModelPlaybackSpeedLabel.getValue() : null;
            } else {
                playbackSpeedLabel = null;
            }
            if ((dirtyFlags & 0x18020L) != 0) {
                // viewModel.textSyncVisible
                LiveData<Boolean> viewModelTextSyncVisible = viewModel != null ? viewModel.getSeekBarDragging() : null;
                this.updateLiveDataRegistration(5, viewModelTextSyncVisible);
                textSyncVisible = safeUnbox(viewModelTextSyncVisible != null ? viewModelTextSyncVisible.getValue() : null);
            } else {
                textSyncVisible = false;
            }
            if ((dirtyFlags & 0x18040L) != 0) {
                // viewModel.isLoading
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.getPlayerBlocked() : null;
                this.updateLiveDataRegistration(6, viewModelIsLoading);
                isLoading = safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
            } else {
                isLoading = false;
            }
            // The menu listeners come from plain getters, not LiveData, so nothing observes them.
            // They refresh only on a new model or a full invalidation, and a null model leaves
            // both null.
            if ((dirtyFlags & 0x18000L) != 0 && viewModel != null) {
                // viewModel.playerMenuListener
                playerMenuListener = viewModel.getPlayerMenuListener();
                // viewModel.timerMenuListener
                timerMenuListener = viewModel.getTimerMenuListener();
            } else {
                playerMenuListener = null;
                timerMenuListener = null;
            }
            if ((dirtyFlags & 0x18080L) != 0) {
                // viewModel.displayedProgress
                LiveData<Integer> viewModelDisplayedProgress = viewModel != null ? viewModel.getDisplayedProgress() : null;
                this.updateLiveDataRegistration(7, viewModelDisplayedProgress);
                displayedProgress = safeUnbox(viewModelDisplayedProgress != null ? viewModelDisplayedProgress.getValue() : null);
            } else {
                displayedProgress = 0;
            }
            // The mini icon follows isPlaying through local id 8. The player icon further down
            // registers the same LiveData under id 13, so each change refreshes both icons.
            long miniPlayPauseFlags = dirtyFlags & 0x18100L;
            if (miniPlayPauseFlags != 0) {
                // viewModel.isPlaying
                LiveData<Boolean> viewModelIsPlaying = viewModel != null ? viewModel.getIsPlaying() : null;
                this.updateLiveDataRegistration(8, viewModelIsPlaying);
                boolean isPlaying = safeUnbox(viewModelIsPlaying != null ? viewModelIsPlaying.getValue() : null);
                if (miniPlayPauseFlags != 0) {
                    dirtyFlags |= isPlaying ? 0x40000L : 0x20000L;
                }
                Context context;
                int iconRes;
                // Each drawable is loaded with the context of the view that will show it;
                // AppCompatResources.getDrawable also loads vector drawables on older platform
                // versions. A null or unset isPlaying shows the play icon.
                if (isPlaying) {
                    context = this.mAudioSpeedGroup.getContext();
                    iconRes = R.drawable.ic_miniplayer_pause;
                } else {
                    context = this.mAudioSpeedGroup.getContext();
                    iconRes = R.drawable.ic_miniplayer_play;
                }
                miniPlayPauseDrawable = AppCompatResources.getDrawable(context, iconRes);
            } else {
                miniPlayPauseDrawable = null;
            }
            if ((dirtyFlags & 0x18200L) != 0) {
                // viewModel.duration
                LiveData<Long> viewModelDuration = viewModel != null ? viewModel.getDuration() : null;
                this.updateLiveDataRegistration(9, viewModelDuration);
                // duration stays a boxed Long, so null reaches setTimerTime unchanged instead of
                // becoming 0.
                duration = viewModelDuration != null ? viewModelDuration.getValue() : null;
            } else {
                duration = null;
            }
            if ((dirtyFlags & 0x18400L) != 0) {
                // viewModel.trackName
                LiveData<String> viewModelTrackName = viewModel != null ? viewModel.getTrackArtist() : null;
                this.updateLiveDataRegistration(10, viewModelTrackName);
                trackName = viewModelTrackName != null ? viewModelTrackName.getValue() : null;
            } else {
                trackName = null;
            }
            if ((dirtyFlags & 0x18800L) != 0) {
                // viewModel.remainingTimeText
                LiveData<String> viewModelRemainingTimeText = viewModel != null ? viewModel.getRemainingTimeText() : null;
                this.updateLiveDataRegistration(11, viewModelRemainingTimeText);
                // Local id 11 observes getRemainingTimeText; the value is shown in mAuthor.
                remainingTimeText = viewModelRemainingTimeText != null ? viewModelRemainingTimeText.getValue() : null;
            } else {
                remainingTimeText = null;
            }
            if ((dirtyFlags & 0x19000L) != 0) {
                // viewModel.secondaryProgress
                LiveData<Integer> viewModelSecondaryProgress = viewModel != null ? viewModel.getSecondaryProgress() : null;
                this.updateLiveDataRegistration(12, viewModelSecondaryProgress);
                // A null value becomes 0 and is then applied as the secondary progress of both
                // bars.
                secondaryProgress = safeUnbox(viewModelSecondaryProgress != null ? viewModelSecondaryProgress.getValue() : null);
            } else {
                secondaryProgress = 0;
            }
            long playPauseFlags = dirtyFlags & 0x1A000L;
            // Player icon: derived the same way as the mini icon, but with mShareButton's context
            // and the ic_player drawables.
            if (playPauseFlags != 0) {
                // viewModel.isPlaying
                LiveData<Boolean> viewModelIsPlaying = viewModel != null ? viewModel.getIsPlaying() : null;
                this.updateLiveDataRegistration(13, viewModelIsPlaying);
                boolean isPlaying = safeUnbox(viewModelIsPlaying != null ? viewModelIsPlaying.getValue() : null);
                if (playPauseFlags != 0) {
                    dirtyFlags |= isPlaying ? 0x100000L : 0x80000L;
                }
                Context context;
                int iconRes;
                if (isPlaying) {
                    context = this.mShareButton.getContext();
                    iconRes = R.drawable.ic_player_pause;
                } else {
                    context = this.mShareButton.getContext();
                    iconRes = R.drawable.ic_player_play;
                }
                playPauseDrawable = AppCompatResources.getDrawable(context, iconRes);
            } else {
                playPauseDrawable = null;
            }
            if ((dirtyFlags & 0x1C000L) != 0) {
                // viewModel.progressLabel
                LiveData<String> viewModelProgressLabel = viewModel != null ? viewModel.getProgressLabel() : null;
                // Local id 14 observes getProgressLabel; the value is shown in mLeftLabel.
                this.updateLiveDataRegistration(14, viewModelProgressLabel);
                progressLabel = viewModelProgressLabel != null ? viewModelProgressLabel.getValue() : null;
            } else {
                progressLabel = null;
            }
        } else {
            // No relevant bits are set: every value gets its default, and each apply mask below
            // lies within 0x1FFFF, so none of them passes either.
            playerMenuListener = null;
            trackName = null;
            playbackTitle = null;
            miniPlayPauseDrawable = null;
            playPauseDrawable = null;
            currentTrackUri = null;
            trackDuration = 0;
            displayedProgress = 0;
            isLoading = false;
            secondaryProgress = 0;
            textSyncVisible = false;
            currentTrackTitle = null;
            timerMenuListener = null;
            duration = null;
            remainingTimeText = null;
            progressLabel = null;
            playbackSpeedLabel = null;
        }
        // batch finished
        if ((dirtyFlags & 0x10000L) != 0) {
            // Listeners are attached only on a full invalidation, which the constructor triggers.
            // A new view model needs no reattachment because each handler reads mViewModel when
            // the event fires.
            this.mCoverPrevious.setOnClickListener(mCallbackEleven);
            this.mCoverNext.setOnClickListener(mCallbackThirteen);
            this.mPlayButton.setOnClickListener(mCallbackTwo);
            this.mPauseButton.setOnClickListener(mCallbackFive);
            this.mDuration.setOnClickListener(mCallbackFour);
            this.mRewindButton.setOnClickListener(mCallbackTwelve);
            this.mForwardButton.setOnClickListener(mCallbackFourteen);
            this.mAudioSpeedGroup.setOnClickListener(mCallbackOne);
            this.mAudioSpeedValue.setOnClickListener(mCallbackThree);
            this.mShareButton.setOnClickListener(mCallbackTen);
            // Start, stop and progress callbacks all go to mSeekBar. The final null attaches no
            // inverse binding listener, so user drags write progress back only through
            // onSeekProgress.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.mSeekBar, mSeekBarListener, mCallbackEight, mCallbackSeven, null);
            this.saveBookmark.setOnClickListener(mCallbackSix);
        }
        if ((dirtyFlags & 0x18400L) != 0) {
            // Both text views show the local id 10 value; TextViewBindingAdapter.setText leaves a
            // view alone when its text already matches.
            TextViewBindingAdapter.setText(this.mTitle, trackName);
            TextViewBindingAdapter.setText(this.mRemainingTime, trackName);
        }
        if ((dirtyFlags & 0x18008L) != 0) {
            // The same Uri is loaded into both cover views, with null passed through to loadCover.
            BookCoverBindings.loadCover(this.mBookCover, currentTrackUri);
            BookCoverBindings.loadCover(this.mBookCoverLarge, currentTrackUri);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            TextViewBindingAdapter.setText(this.mAuthor, remainingTimeText);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            ViewVisibilityKt.visibleOrGoneIf(this.mDuration, textSyncVisible);
        }
        if ((dirtyFlags & 0x18040L) != 0) {
            // Hands the value to the child binding, which applies it during executeBindingsOn at
            // the end of this pass.
            this.mMiniLoadingBinding.setChecked(isLoading);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            // mAudioSpeedGroup shows the mini play/pause icon chosen above.
            ImageViewBindingAdapter.setImageDrawable(this.mAudioSpeedGroup, miniPlayPauseDrawable);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            // setMax runs before setProgress below because a SeekBar clamps progress to its
            // current max. For example, progress 500 against an old max of 300 would otherwise
            // show 300.
            this.mProgressBar.setMax(trackDuration);
            this.mSeekBar.setMax(trackDuration);
        }
        if ((dirtyFlags & 0x18080L) != 0) {
            // SeekBarBindingAdapter.setProgress calls setProgress only when the value differs. The
            // resulting change callback has fromUser false, so onSeekProgress ignores it.
            SeekBarBindingAdapter.setProgress(this.mProgressBar, displayedProgress);
            SeekBarBindingAdapter.setProgress(this.mSeekBar, displayedProgress);
        }
        if ((dirtyFlags & 0x19000L) != 0) {
            // Sets the secondary progress of both bars to the local id 12 value.
            this.mProgressBar.setSecondaryProgress(secondaryProgress);
            this.mSeekBar.setSecondaryProgress(secondaryProgress);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            // Local id 1 observes getCurrentTrackTitle; its text goes into mCurrentTime.
            TextViewBindingAdapter.setText(this.mCurrentTime, currentTrackTitle);
        }
        if ((dirtyFlags & 0x1A000L) != 0) {
            // mShareButton shows the player play/pause icon chosen above.
            ImageViewBindingAdapter.setImageDrawable(this.mShareButton, playPauseDrawable);
        }
        if ((dirtyFlags & 0x18000L) != 0) {
            // With no view model, both views receive null listeners.
            this.mSpeedPopup.setMenuListener(playerMenuListener);
            this.mTimer.setMenuListener(timerMenuListener);
        }
        if ((dirtyFlags & 0x18010L) != 0) {
            // Local id 4 observes getPlaybackSpeedLabel; its text goes into mSpeedPopup.
            this.mSpeedPopup.setTextSpeed(playbackSpeedLabel);
        }
        if ((dirtyFlags & 0x1C000L) != 0) {
            TextViewBindingAdapter.setText(this.mLeftLabel, progressLabel);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            // Local id 2 observes getPlaybackTitle; its text goes into mRightLabel.
            TextViewBindingAdapter.setText(this.mRightLabel, playbackTitle);
        }
        if ((dirtyFlags & 0x18200L) != 0) {
            // Passes the boxed duration from local id 9 to the timer, null included.
            TimerViewKt.setTimerTime(this.mTimer, duration);
        }
        // Runs the child binding's pending pass now, so the value given to setChecked reaches its
        // views in this same pass.
        executeBindingsOn(mMiniLoadingBinding);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.trackDuration
        flag 1 (0x2L): viewModel.currentTrackTitle
        flag 2 (0x4L): viewModel.playbackTitle
        flag 3 (0x8L): viewModel.currentTrackUri
        flag 4 (0x10L): viewModel.playbackSpeedLabel
        flag 5 (0x20L): viewModel.textSyncVisible
        flag 6 (0x40L): viewModel.isLoading
        flag 7 (0x80L): viewModel.displayedProgress
        flag 8 (0x100L): viewModel.isPlaying (mini player icon)
        flag 9 (0x200L): viewModel.duration
        flag 10 (0x400L): viewModel.trackName
        flag 11 (0x800L): viewModel.remainingTimeText
        flag 12 (0x1000L): viewModel.secondaryProgress
        flag 13 (0x2000L): viewModel.isPlaying (player icon)
        flag 14 (0x4000L): viewModel.progressLabel
        flag 15 (0x8000L): viewModel
        flag 16 (0x10000L): null
        flag 17 (0x20000L): viewModel.isPlaying.getValue() ? ic_miniplayer_pause : ic_miniplayer_play (false)
        flag 18 (0x40000L): viewModel.isPlaying.getValue() ? ic_miniplayer_pause : ic_miniplayer_play (true)
        flag 19 (0x80000L): viewModel.isPlaying.getValue() ? ic_player_pause : ic_player_play (false)
        flag 20 (0x100000L): viewModel.isPlaying.getValue() ? ic_player_pause : ic_player_play (true)
    flag mapping end*/
}
