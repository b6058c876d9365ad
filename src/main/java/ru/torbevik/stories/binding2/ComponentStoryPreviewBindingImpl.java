/*
 * Writes a StoryPreview into the preview layout: the item's title goes to the text view, and an
 * unseen or null item gets a highlight drawable as the root background. setItem and invalidateAll
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, and it updates both views when either bit is set. The constructor maps three
 * view slots and calls invalidateAll, so the first pass runs before any item is set.
 */
package ru.torbevik.stories.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ru.torbevik.stories.binding.DrawableResources;
import ru.torbevik.stories.binding.StoryLimits;
import ru.torbevik.feature.stories.ViewIds;
import ru.torbevik.story.model.StoryPreview;

/**
 * Dirty bits: 0x1 is item and 0x2 is a full rebind, so 0x3 means either one.
 */
public class ComponentStoryPreviewBindingImpl extends ComponentStoryPreviewBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes =   null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 2 is the preview image; slots 0 and 1 are the root and the title, which have no ids.
    sViewsWithIds.put(ViewIds.storyPreviewImage, 2);
  }
  /**
   * Starts with every bit set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  private final FrameLayout mboundView0;
  private final AppCompatTextView mboundView1;

  public ComponentStoryPreviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ComponentStoryPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        );
    // initialize components
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Called after both view fields are assigned, because the pass it schedules writes to them.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full rebind, which also writes background and title.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // StoryLimits.maxCount is the variable id the setter notifies with.
    if (StoryLimits.maxCount == variableId) {
      // A value of another type fails this cast with ClassCastException; null passes and clears
      // the item.
      setItem((StoryPreview) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The item is not observed, so no field change can mark this binding dirty.
    return false;
  }

  @Override
  public void setItem(StoryPreview Item) {
    this.mItem = Item;
    synchronized(this) {
        // OR keeps any pending full-rebind bit.
        mDirtyFlags |= 0x1L;
    }
    // Sends the change notice for this field id before the rebind is scheduled.
    notifyPropertyChanged(StoryLimits.maxCount);
    super.requestRebind();
  }
    /**
     * Executes pending data bindings
     */
  @Override
  protected void executeBindings() {
    // dirty flag
    long dirtyFlags = 0;
    synchronized (this) {
      // Copying and zeroing under the lock means a setItem during this pass sets fresh bits and
      // asks for its own rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once into a local, so both views in this pass reflect the same item even if setItem
    // runs meanwhile.
    StoryPreview item = this.mItem;
    boolean item_isSeen = false;
    // Mask 0x3 covers both an item change and a full rebind.
    long flag_0 = (dirtyFlags & 0x3L);
    Drawable mboundView0Background = null;
    String item_title;
    // Example: after setItem with a seen item titled A, dirtyFlags is 0x1 and flag_0 is 0x1, so
    // the text becomes A and the background null.
    if (flag_0 != 0) {
        // A null item gives a null title and counts as unseen, so it gets the highlight.
        if (item != null) {
            item_title = item.getTitle();
            item_isSeen = item.isSeen();
        } else {
            item_title = null;
        }
        if (flag_0 != 0) {
            // 0x8 and 0x4 are written only into the local copy and are never read after this.
            dirtyFlags |= item_isSeen ? 0x8L : 0x4L;
        }
        // only unseen stories get the highlighted background
        if (!item_isSeen) {
            mboundView0Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), DrawableResources.bg_story_preview_new);
        }
    } else {
        item_title = null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
            // A seen item sets a null background, which removes the highlight from an earlier
            // unseen item.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0Background);
            // A null title, from a null item, leaves the text view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item_title);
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
