/*
 * Drives one audio file row from an AudiofileItemViewModel. Five LiveData sources from the model
 * are observed through registration slots 0 to 4, and their change callbacks set dirty bits.
 * executeBindings copies and clears those bits, re-reads only the sources whose bits are set and
 * writes only the matching views. Setting a new view model or calling invalidateAll sets bits that
 * every mask includes, so all sources are re-registered. A click on the container goes through an
 * ItemClickListener back to onItemClick, which asks the current view model to play.
 */
package ru.torbevik.databinding6;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import ru.torbevik.R;
import ru.torbevik.audiofiles.item.AudiofileItemViewModel;
import ru.torbevik.databinding.listeners.ItemClickListener;
import ru.torbevik.core.ui.binding.adapters.VisibilityBindingAdapter;

/**
 * Binds one audio-file row. Each of the five observed LiveData values owns one dirty bit (1, 2, 4,
 * 8, 16), the view model owns 32 and a full rebind owns 64. Every view update tests the union of
 * its own bit with 32 and 64.
 */
public class ItemAudiofileBindingImpl extends ItemAudiofileBinding implements ItemClickListener.ItemClickHandler {
    /**
     * There are no included layouts and no id map, so mapBindings finds the five views by their
     * binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0, the root. Its background is set to the cover drawable.
     */
    private final RelativeLayout mBackgroundLayout;
    /**
     * Slot 1. It is visible only when the row is not current.
     */
    private final View mSeparator;
    /**
     * Slot 2. It receives the click listener.
     */
    private final LinearLayout mClickContainer;
    /**
     * Created once in the constructor and attached only on a full rebind.
     */
    private final View.OnClickListener mClickListener;
    // One bit per observed value that still has to be bound
    private long mDirtyFlags;

    public ItemAudiofileBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: container views at 0 to 2, the title at 3 and the duration at 4, matching
        // the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 64 is set, yet it is enough, because every mask tested in executeBindings
            // (97, 98, 100, 104, 112) contains 64, so a full invalidation rebinds every view.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false and changes nothing.
        if (ru.torbevik.BR.viewModel == variableId) {
            // A value of another type fails this cast with a ClassCastException.
            setViewModel((AudiofileItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // the cover, 1 the current state for the title, 2 the name, 3 the time text and 4 the
        // current state for the duration color.
        if (localFieldId == 0) {
            return onChangeCover((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onChangeCurrent((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onChangeTitle((LiveData) object, fieldId);
        }
        if (localFieldId == 3) {
            return onChangeDuration((LiveData) object, fieldId);
        }
        // Ids outside 0 to 4 are not registrations of this binding and are ignored.
        if (localFieldId != 4) {
            return false;
        }
        return onChangeDurationColor((LiveData) object, fieldId);
    }

    private boolean onChangeCover(LiveData<Drawable> liveData, int fieldId) {
        // Only fieldId 0, meaning the LiveData value itself changed, marks the field dirty. Any
        // other notification returns false so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Follows the same rule as onChangeCover but sets bit 4, which lies inside mask 100 for the
     * title text.
     */
    private boolean onChangeTitle(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Bit 8 lies inside mask 104, which rebinds the duration text.
     */
    private boolean onChangeDuration(LiveData<CharSequence> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Bit 2 lies inside mask 98, which recomputes the title color and the separator.
     */
    private boolean onChangeCurrent(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Bit 16 lies inside mask 112, which recomputes only the duration color.
     */
    private boolean onChangeDurationColor(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override
    public void setViewModel(AudiofileItemViewModel viewModel) {
        // The field is written before the flags are set, so the pass requested below reads the new
        // model.
        this.mViewModel = viewModel;
        // Bit 32 is part of every per-view mask, so swapping the view model re-reads and
        // re-registers all five LiveData sources.
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(14);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // changes before the next frame collapse into one pass.
        super.requestRebind();
    }

    @Override // ru.torbevik.databinding.listeners.ItemClickListener.ItemClickHandler
    public final void onItemClick(int position, View view) {
        // The view model is read at click time, so a reused row plays its current model. With no
        // model, the click does nothing.
        AudiofileItemViewModel vm = this.mViewModel;
        if (vm != null) {
            vm.play();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long localDirtyFlags;
        // The flags are copied and cleared under the lock, so a change arriving during binding
        // sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            localDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so the whole pass works from one model.
        AudiofileItemViewModel vm = this.mViewModel;
        Drawable icon;
        int titleColor;
        boolean notCurrent;
        CharSequence timeText;
        int durationColor;
        String name;
        // 127 is the union of bits 1 through 64, so nothing is read from the view model unless at
        // least one of them is dirty.
        if ((127 & localDirtyFlags) != 0) {
            // Mask 97 is 64, 32 and 1: a full rebind, a new view model or a cover change. For
            // example, flags of 1 give 1 & 97 = 1, so only the background is rebound.
            if ((localDirtyFlags & 97) != 0) {
                LiveData<Drawable> iconData = vm != null ? vm.getIcon() : null;
                // Registering even a null source drops the observer on the previous LiveData at
                // slot 0, so an old view model stops triggering rebinds.
                updateLiveDataRegistration(0, iconData);
                if (iconData != null) {
                    icon = iconData.getValue();
                } else {
                    icon = null;
                }
            } else {
                icon = null;
            }
            // Mask 98 is 64, 32 and 2. Flags of 2 give 2 & 98 = 2, so only the title color and
            // separator are recomputed.
            if ((localDirtyFlags & 98) != 0) {
                LiveData<Boolean> currentData = vm != null ? vm.isCurrent() : null;
                updateLiveDataRegistration(1, currentData);
                // A null value or a missing source unboxes to false, so the row is then drawn as
                // not current.
                boolean isCurrent = ViewDataBinding.safeUnbox(currentData != null ? currentData.getValue() : null);
                if ((localDirtyFlags & 98) != 0) {
                    // Bits 256 and 128 only record which branch was taken. No later code tests
                    // them.
                    localDirtyFlags |= isCurrent ? 256 : 128;
                }
                // Resolves a color resource through the title view, choosing the current-row color
                // when isCurrent is true.
                titleColor = ViewDataBinding.getColorFromResource(this.title,
                        isCurrent ? R.color.audiofile_title_current : R.color.audiofile_title);
                // The separator is shown only for rows that are not current.
                notCurrent = ViewDataBinding.safeUnbox(!isCurrent);
            } else {
                titleColor = 0;
                notCurrent = false;
            }
            // Mask 100 is 64, 32 and 4. A name change alone rebinds only the title text.
            if ((localDirtyFlags & 100) != 0) {
                LiveData<String> nameData = vm != null ? vm.getName() : null;
                updateLiveDataRegistration(2, nameData);
                if (nameData != null) {
                    name = nameData.getValue();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }
            // Mask 104 is 64, 32 and 8, covering the duration text.
            if ((localDirtyFlags & 104) != 0) {
                LiveData<CharSequence> timeTextData = vm != null ? vm.getTimeText() : null;
                updateLiveDataRegistration(3, timeTextData);
                if (timeTextData != null) {
                    timeText = timeTextData.getValue();
                } else {
                    timeText = null;
                }
            } else {
                timeText = null;
            }
            if ((localDirtyFlags & 112) != 0) {
                // getIsCurrent is observed a second time, in slot 4, so the duration color has its
                // own dirty bit 16, separate from the title bit 2.
                LiveData<Boolean> durationCurrentData = vm != null ? vm.isCurrent() : null;
                updateLiveDataRegistration(4, durationCurrentData);
                boolean isCurrent = ViewDataBinding.safeUnbox(durationCurrentData != null ? durationCurrentData.getValue() : null);
                if ((localDirtyFlags & 112) != 0) {
                    localDirtyFlags |= isCurrent ? 1024 : 512;
                }
                if (isCurrent) {
                    durationColor = ViewDataBinding.getColorFromResource(this.duration, R.color.audiofile_duration_current);
                } else {
                    durationColor = ViewDataBinding.getColorFromResource(this.duration, R.color.audiofile_duration);
                }
            } else {
                // Stays 0 only when mask 112 misses, and in that case the duration color is not
                // written below.
                durationColor = 0;
            }
        } else {
            // With no bits set, only placeholders are assigned, and every write below is skipped
            // because each of its masks lies inside 127.
            name = null;
            icon = null;
            titleColor = 0;
            notCurrent = false;
            durationColor = 0;
            timeText = null;
        }
        // Views are written only when their own mask matches. This keeps a view whose source did
        // not change from being reset to the placeholder null or 0 values above.
        if ((localDirtyFlags & 104) != 0) {
            // Example: after onChangeDuration only bit 8 is set. 8 & 104 = 8, so the text is
            // written, while 8 & 112 = 0 leaves its color alone.
            TextViewBindingAdapter.setText(this.duration, timeText);
        }
        if ((localDirtyFlags & 112) != 0) {
            this.duration.setTextColor(durationColor);
        }
        if ((localDirtyFlags & 97) != 0) {
            ViewBindingAdapter.setBackground(this.mBackgroundLayout, icon);
        }
        if ((localDirtyFlags & 98) != 0) {
            // Separator visibility and title color share mask 98 because both come from the same
            // current-state value.
            VisibilityBindingAdapter.setVisible(this.mSeparator, notCurrent);
            this.title.setTextColor(titleColor);
        }
        // The click listener never changes, so it is attached only on a full rebind.
        if ((localDirtyFlags & 64) != 0) {
            this.mClickContainer.setOnClickListener(this.mClickListener);
        }
        if ((localDirtyFlags & 100) != 0) {
            // A null name from a missing model or source is still written, which leaves the title
            // showing no text.
            TextViewBindingAdapter.setText(this.title, name);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            // Stays true while any observed change or invalidation is waiting for executeBindings.
            return false;
        }
    }

    private ItemAudiofileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes the duration view and slot 3 the title view. The count of 5 sizes the
        // registration table for slots 0 to 4.
        super(bindingComponent, root, 5, (TextView) bindings[4], (TextView) bindings[3]);
        // Setting all bits makes hasPendingBindings true until the first executeBindings runs,
        // even before invalidateAll narrows the flags.
        this.mDirtyFlags = -1;
        // Each bound view's tag is cleared once mapping has used it.
        this.duration.setTag(null);
        this.mBackgroundLayout = (RelativeLayout) bindings[0];
        this.mBackgroundLayout.setTag(null);
        this.mSeparator = (View) bindings[1];
        this.mSeparator.setTag(null);
        this.mClickContainer = (LinearLayout) bindings[2];
        this.mClickContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // The id 1 is passed back to this class's onItemClick, which is the single click handler
        // here.
        this.mClickListener = new ItemClickListener(this, 1);
        // Sets the flags to 64 and requests the first pass, which also attaches the click
        // listener.
        invalidateAll();
    }
}
