/*
 * Declares the abstract binding for the player layout. It holds typed references to the layout's
 * views as public final fields, plus a protected view model that a subclass sets through
 * setViewModel. Callers get an instance from the static inflate methods, which inflate
 * fragment_player through the data binding machinery and cast the result. The subclass constructor
 * passes the mapped views to this class's constructor.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.audioplayer.player.viewmodel.PlayerViewModel;
import ru.torbevik.audioplayer.ui.view.AudioBookmarkSaveButton;
import ru.torbevik.audioplayer.ui.view.SpeedStatePopupView;
import ru.torbevik.audioplayer.ui.view.TimerView;
import ru.torbevik.ui.views.book.BookCoverView;

public abstract class PlayerFragmentBinding extends ViewDataBinding {
    /**
     * Each view reference is assigned once in the constructor, and screens read these fields
     * directly instead of looking views up by id.
     */
    public final AppCompatImageView mAudioSpeedGroup;
    public final AppCompatImageView mAudioSpeedValue;
    public final ConstraintLayout mAudiosource;
    public final TextView mAuthor;
    public final AudioBookmarkSaveButton saveBookmark;
    public final BookCoverView mBookCover;
    public final BookCoverView mBookCoverLarge;
    public final TextView mCurrentTime;
    public final FrameLayout mCoverContainer;
    public final AppCompatImageView mCoverNext;
    public final AppCompatImageView mCoverPrevious;
    public final TextView mDuration;
    public final AppCompatImageView mForwardButton;
    public final TextView mLeftLabel;
    public final TimerView mTimer;
    public final AppCompatImageButton mPauseButton;
    public final AppCompatImageButton mPlayButton;
    public final SeekBar mProgressBar;
    public final TextView mRemainingTime;
    public final TextView mRightLabel;
    public final AppCompatImageButton mRewindButton;
    public final AppCompatSeekBar mSeekBar;
    public final AppCompatImageView mShareButton;
    public final SpeedStatePopupView mSpeedPopup;
    public final TextView mTitle;
    /**
     * Read by the subclass's binding code and changed through setViewModel, which the subclass
     * implements.
     */
    protected PlayerViewModel mViewModel;

    /**
     * Parameters are positional, and several share a type (AppCompatImageView, TextView). A caller
     * that passes them in a different order still compiles but wires the wrong views. The super
     * call records the binding component, the root and the number of observed local fields.
     */
    protected PlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView mAudioSpeedGroup, AppCompatImageView mAudioSpeedValue, ConstraintLayout mAudiosource, LinearLayout mAudiosourceContainer, TextView mAuthor, AppCompatImageButton mPauseButton, AppCompatImageButton mPlayButton, BookCoverView mBookCover, CardView mBookmarkCard, TextView mCurrentTime, TextView mDuration, AppCompatImageView mForwardButton, AppCompatImageView mCoverNext, LinearLayout mControls, FrameLayout mCoverContainer, BookCoverView mBookCoverLarge, CardView mBookcard, AppCompatImageView mCoverPrevious, SeekBar mProgressBar, TextView mRemainingTime, TextView mRightLabel, AppCompatImageButton mRewindButton, AppCompatImageView mShareButton, AppCompatSeekBar mSeekBar, ConstraintLayout mRoot, AudioBookmarkSaveButton saveBookmark, SpeedStatePopupView mSpeedPopup, TextView mTitle, TextView mLeftLabel, TimerView mTimer, Toolbar mToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        // The fields are final, so these view references cannot be replaced after construction.
        this.mAudioSpeedGroup = mAudioSpeedGroup;
        this.mAudioSpeedValue = mAudioSpeedValue;
        this.mAudiosource = mAudiosource;
        this.mAuthor = mAuthor;
        this.mPauseButton = mPauseButton;
        this.mPlayButton = mPlayButton;
        this.mBookCover = mBookCover;
        this.mCurrentTime = mCurrentTime;
        this.mDuration = mDuration;
        this.mForwardButton = mForwardButton;
        this.mCoverNext = mCoverNext;
        this.mCoverContainer = mCoverContainer;
        this.mBookCoverLarge = mBookCoverLarge;
        this.mCoverPrevious = mCoverPrevious;
        this.mProgressBar = mProgressBar;
        this.mRemainingTime = mRemainingTime;
        this.mRewindButton = mRewindButton;
        this.mShareButton = mShareButton;
        this.mSeekBar = mSeekBar;
        this.saveBookmark = saveBookmark;
        this.mSpeedPopup = mSpeedPopup;
        this.mTitle = mTitle;
        this.mLeftLabel = mLeftLabel;
        this.mRightLabel = mRightLabel;
        this.mTimer = mTimer;
    }

    /**
     * Abstract so that each layout-specific subclass supplies how the model is stored and bound.
     */
    public abstract void setViewModel(PlayerViewModel playerViewModel);

    @Deprecated
    public static PlayerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (PlayerFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_player, root, attachToRoot, component);
    }

    /**
     * The usual entry point: same as the four-argument form, but with the app's default component.
     * As with LayoutInflater, attachToRoot true adds the inflated views to root.
     */
    public static PlayerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
