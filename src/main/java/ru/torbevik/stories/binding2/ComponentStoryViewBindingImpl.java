/*
 * Drives the single story screen from a StoryViewModel. Six LiveData values (progress, button
 * text, status, background color, subtitle and title) each own one dirty bit, and a new view model
 * (0x40) or a full rebind (0x80) adds a bit that covers them all. A LiveData notice reaches
 * onFieldChange, which routes by local field index to a handler that sets that value's bit;
 * setViewModel and invalidateAll set the wide bits. executeBindings takes and clears the bits,
 * re-registers and reads each affected LiveData, and writes only the views whose masks match.
 * Button and close clicks go through onPositionClick to the current view model.
 */
package ru.torbevik.stories.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import ru.torbevik.stories.binding.StoryLimits;
import ru.torbevik.feature.stories.ViewIds;
import ru.torbevik.feature.stories.presentation.one.ConstraintLayoutKt;
import ru.torbevik.feature.stories.presentation.one.StoryViewModel;
import ru.torbevik.ui.listener.PositionClickListener;
import ru.torbevik.ui.common.ViewVisibilityKt;
import ru.torbevik.ui.views.Status;
import ru.torbevik.ui.views.StatusView;
import ru.torbevik.uikit.master.component.button.KitButton;

/**
 * Also acts as the click callback; clicks come in with the position given to each
 * PositionClickListener.
 */
public class ComponentStoryViewBindingImpl extends ComponentStoryViewBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes =   null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 7 is the icon; slots 0 to 6 are views with no id, found by tag.
    sViewsWithIds.put(ViewIds.imageView, 7);
  }
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to 0x80, which every
   * mask in executeBindings includes, so the first pass reads all six values and installs the
   * listeners.
   */
  private long mDirtyFlags = -1L;
  // views
  private final  FrameLayout closeButton;

  /**
   * The progress view; executeBindings sets its width percent from the progress value.
   */
  private final  View mboundView1;
  /**
   * Set on the main button; it calls onPositionClick with position 2, which reaches onShareClick.
   */
  private final  View.OnClickListener mCallback3;

  /**
   * Set on the close button; position 1 leads to onCloseClick.
   */
  private final  View.OnClickListener mCallback2;

  public ComponentStoryViewBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 container, 1 progress view, 2 close button, 3 subtitle, 4 title, 5 button, 6
    // status, 7 icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  /**
   * Each cast fixes the view type expected in a slot; a view of another type there fails with
   * ClassCastException.
   */
  private ComponentStoryViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, one for each LiveData observed in n(), at indexes 0 to 5.
    super(bindingComponent, root, 6
        , (KitButton) bindings[5]
        , (ImageView) bindings[7]
        , (StatusView) bindings[6]
        , (FrameLayout) bindings[0]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    // initialize components
    this.button.setTag(null);
      this.mboundView1 = (View) bindings[1];
      this.mboundView1.setTag(null);
    this.closeButton = (FrameLayout) bindings[2];
      this.closeButton.setTag(null);
    this.statusView.setTag(null);
    this.container.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
      this.mCallback3 = new PositionClickListener(this, 2);
      this.mCallback2 = new PositionClickListener(this, 1);
    // Runs after the listeners exist, since the first pass installs them on the buttons.
    invalidateAll();
  }

  private boolean onCountChanged(LiveData<Integer> Count, int id) 
  {
    // Only a change notice carrying this id marks the field dirty; any other id is ignored.
    if (id == StoryLimits.minCount) {
      synchronized(this) {
        // 0x8 is the background-color bit, local field 3.
        mDirtyFlags |= 0x8L;
      }
      // Returning true lets the data binding library schedule a rebind for the bit just set.
      return true;
    }
  // Other ids return false and leave mDirtyFlags unchanged; the five handlers below follow the
  // same pattern.
  return false;
  }

  private boolean onButtonTextChanged(LiveData<String> ButtonText, int id) 
  {
    if (id == StoryLimits.minCount) {
      synchronized(this) {
        // 0x2 is the button-text bit, local field 1.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
  return false;
  }

  private boolean onStatusChanged(LiveData<Status> Status, int id) 
  {
    if (id == StoryLimits.minCount) {
      synchronized(this) {
        // 0x4 is the status bit, local field 2.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
  return false;
  }

  private boolean onTitleChanged(LiveData<String> Title, int id) 
  {
    if (id == StoryLimits.minCount) {
      synchronized(this) {
        // 0x20 is the title bit, local field 5.
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
  return false;
  }

  private boolean onProgressChanged(LiveData<Float> Progress, int id) 
  {
    if (id == StoryLimits.minCount) {
      synchronized(this) {
        // 0x1 is the progress bit, local field 0.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
  return false;
  }

  private boolean onSubtitleChanged(LiveData<String> Subtitle, int id) 
  {
    if (id == StoryLimits.minCount) {
      synchronized(this) {
        // 0x10 is the subtitle bit, local field 4.
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
  return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is the full-rebind bit; only it sets the click listeners.
        mDirtyFlags = 0x80L;
    }
    // Only schedules the pass; the bit stays set until executeBindings clears it.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // StoryLimits.maxCount is the variable id the setter notifies with.
    if (StoryLimits.maxCount == variableId) {
      // A value of another type fails this cast with ClassCastException; null passes and clears
      // the view model, so the next pass finds no LiveData to read.
      setViewModel((StoryViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Case numbers must match the index passed to S() in n() for each LiveData.
    switch (localFieldId) {
        case 0 :
            return onProgressChanged((LiveData<Float>) object, fieldId);
        case 1 :
            return onButtonTextChanged((LiveData<String>) object, fieldId);
        case 2 :
            return onStatusChanged((LiveData<Status>) object, fieldId);
        case 3 :
            return onCountChanged((LiveData<Integer>) object, fieldId);
        case 4 :
            return onSubtitleChanged((LiveData<String>) object, fieldId);
        case 5 :
            return onTitleChanged((LiveData<String>) object, fieldId);
    }
    // An index outside 0 to 5 marks nothing dirty.
    return false;
  }

  @Override
  public void setViewModel(StoryViewModel ViewModel) {
    // Stored before the bit is set, so the pass the bit triggers reads this view model.
    this.mViewModel = ViewModel;
    synchronized(this) {
        // 0x40 is the view-model bit; every mask in n() includes 0x40 and 0x80, so a new view
        // model refreshes all fields.
        mDirtyFlags |= 0x40L;
    }
    // Notifies with the same id that setVariable accepts for the view model.
    notifyPropertyChanged(StoryLimits.maxCount);
    super.requestRebind();
  }

    @Override
    public final void onPositionClick(int position, View view) {
        // Position 1 comes from the close button and 2 from the main button; any other position
        // does nothing.
        switch (position) {
            case 1: {
                // localize variables for thread safety
                StoryViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    // A click before a view model is set does nothing.
                    viewModel.onCloseClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                StoryViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    // As with close, the click is ignored while no view model is set.
                    viewModel.onShareClick();
                }
                break;
            }
        }
    }
        /**
     * Executes pending data bindings
     */
  @Override
  protected void executeBindings() {
    // dirty flag
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing under the lock means a LiveData change during this pass sets fresh
      // bits and requests its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so every value in this pass comes from the same view model.
    StoryViewModel viewModel = this.mViewModel;
    // Only the title starts at null, because the title branch can leave it unassigned when 0xe0 is
    // clear or the LiveData is missing.
    String viewModelTitleGetValue = null;
    Status viewModelStatusGetValue;
    boolean viewModelStatusNotHide;
    String viewModelSubtitleGetValue;
    float viewModelProgressValue;
    String viewModelButtonTextGetValue;
    int viewModelBackgroundColorValue;

    // 0xff covers all eight dirty bits.
    if ((dirtyFlags & 0xffL) != 0) {
        // Example: 0xc1 is progress (0x1), view model (0x40) or full rebind (0x80).
        if ((dirtyFlags & 0xc1L) != 0) {
            LiveData<Float> viewModelProgress = (viewModel != null) ? viewModel.getProgress() : null;
            // S() moves observation to the current LiveData, so after a view model swap only the
            // new LiveData is observed.
            updateLiveDataRegistration(0, viewModelProgress);
            // K() unboxes the value; a missing LiveData or value gives the default.
            viewModelProgressValue = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
        } else {
            // This 0 is never written out: each view update below checks the same mask as the
            // branch that read its value.
            viewModelProgressValue = 0f;
        }
        // Example: a button text notice leaves dirtyFlags at 0x2, so only this branch and the 0xc2
        // write run, and the other views keep their content.
        if ((dirtyFlags & 0xc2L) != 0) {
            LiveData<String> viewModelButtonText = (viewModel != null) ? viewModel.getButtonText() : null;
            updateLiveDataRegistration(1, viewModelButtonText);
            viewModelButtonTextGetValue = (viewModelButtonText != null) ? viewModelButtonText.getValue() : null;
        } else {
            viewModelButtonTextGetValue = null;
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            LiveData<Status> viewModelStatus = (viewModel != null) ? viewModel.getStatus() : null;
            updateLiveDataRegistration(2, viewModelStatus);
            viewModelStatusGetValue = (viewModelStatus != null) ? viewModelStatus.getValue() : null;
            // A null status counts as not Hide, so the status view stays visible.
            viewModelStatusNotHide = !(viewModelStatusGetValue instanceof Status.Hide);
        } else {
            viewModelStatusGetValue = null;
            viewModelStatusNotHide = false;
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            LiveData<Integer> viewModelBackgroundColor = (viewModel != null) ? viewModel.getBackgroundColor() : null;
            // With no view model, null is registered, so local field 3 stops following any earlier
            // background color LiveData.
            updateLiveDataRegistration(3, viewModelBackgroundColor);
            // L() unboxes the color; a null value gives the default.
            viewModelBackgroundColorValue = ViewDataBinding.safeUnbox(viewModelBackgroundColor != null ? viewModelBackgroundColor.getValue() : null);
        } else {
            viewModelBackgroundColorValue = 0;
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            LiveData<String> viewModelSubtitle = (viewModel != null) ? viewModel.getSubtitle() : null;
            updateLiveDataRegistration(4, viewModelSubtitle);
            viewModelSubtitleGetValue = (viewModelSubtitle != null) ? viewModelSubtitle.getValue() : null;
        } else {
            viewModelSubtitleGetValue = null;
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // With 0xe0 set and no view model, the title stays null and the title text is cleared.
            LiveData<String> viewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
            updateLiveDataRegistration(5, viewModelTitle);
            // The title stays null when there is no LiveData or the title bit is not set.
            if (viewModelTitle != null) {
                viewModelTitleGetValue = viewModelTitle.getValue();
            }
        }
    } else {
        viewModelButtonTextGetValue = null;
        viewModelStatusGetValue = null;
        viewModelSubtitleGetValue = null;
        viewModelStatusNotHide = false;
        viewModelProgressValue = 0f;
        viewModelBackgroundColorValue = 0;
    }

    if ((dirtyFlags & 0x80L) != 0) {
        // Listeners are set once, on full rebind, and read the current view model when clicked.
        this.button.setOnClickListener(mCallback3);
        this.closeButton.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
        // A missing view model or an empty LiveData sends null here.
        this.button.setText(viewModelButtonTextGetValue);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        // The progress fraction sets the width percent of the progress view.
        ConstraintLayoutKt.setConstraintLayoutWidthPercent(mboundView1, viewModelProgressValue);
    }
    // Example: a Status.Hide value still goes to setStatus, and then viewModelStatusNotHide, which
    // is false, goes to visibleOrGoneIf.
    if ((dirtyFlags & 0xc4L) != 0) {
        // Before a view model is set there is no status to show; the view keeps its own.
        if (viewModelStatusGetValue != null) {
            this.statusView.setStatus(viewModelStatusGetValue);
        }
        // the status view is hidden while the status is Status.Hide
        ViewVisibilityKt.visibleOrGoneIf(statusView, viewModelStatusNotHide);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        // With no view model or no value, safeUnbox gives 0, which is the color passed in.
        ViewVisibilityKt.setBackgroundColorValue(this.container, viewModelBackgroundColorValue);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
        // Title (0x20) and subtitle (0x10) have separate bits, so a change to one leaves the
        // other's text untouched.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGetValue);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Any set bit, including the starting all-ones value, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
}
