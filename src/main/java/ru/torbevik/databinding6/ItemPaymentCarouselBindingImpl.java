/*
 * Binds a CarouselItem and two text variables to the views of the payment carousel card. Each
 * setter stores its value, ORs in its own dirty bit and requests a rebind. executeBindings later
 * takes a snapshot of the bits and updates only the views whose mask overlaps that snapshot. The
 * constructor maps seven view slots from the root, hands six to the base class and keeps the
 * CardView root. It ends with invalidateAll, so the first pass touches every view.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import ru.torbevik.carousel.CarouselItem;

/**
 * Binds the premium carousel card. Dirty bits: 0x1 title, 0x2 item, 0x4 subtitle, 0x8 all.
 */
public class ItemPaymentCarouselBindingImpl extends ItemPaymentCarouselBinding  {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final androidx.cardview.widget.CardView mboundView0;

  /**
   * Starts as all ones, so hasPendingBindings is true even before invalidateAll replaces the value
   * with 0x8.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only this view is found by id. The other slots, 1 to 5, come from the layout's binding tags.
    sViewsWithIds.put(ru.torbevik.R.id.first_premium_info_layout, 6);
  }

  public ItemPaymentCarouselBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  /**
   * bindings[0] is the root CardView. Slots 1 to 5 become hint, subtitleView, titleView, label and
   * image, and they are passed in the order the base constructor lists its parameters, not in slot
   * order.
   */
  private ItemPaymentCarouselBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[6]
        , (com.joooonho.SelectableRoundedImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
    this.mboundView0.setTag(null);
    // Clearing the tags on the bound views removes the binding markers the layout left on them, so
    // later getTag calls return null.
    this.image.setTag(null);
    this.label.setTag(null);
    this.hint.setTag(null);
    this.subtitleView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 marks everything dirty, and it is included in every mask checked in executeBindings.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setTitle(CharSequence Title) {
    this.title = Title;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // The property ids 1, 3 and 4 are the generated BR ids for title, subtitle and item.
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setSubtitle(CharSequence Subtitle) {
    this.subtitle = Subtitle;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setItem(CarouselItem Item) {
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // The BR ids are compared in turn, and the cast throws ClassCastException if the value's type
    // does not match the variable.
    if (ru.torbevik.BR.title == variableId) {
      setTitle((CharSequence) variable);
    }
    else if (ru.torbevik.BR.subtitle == variableId) {
      setSubtitle((CharSequence) variable);
    }
    else if (ru.torbevik.BR.item == variableId) {
      setItem((CarouselItem) variable);
    }
    else {
      // An unknown id changes nothing and makes the method return false.
      variableSet = false;
    }
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This binding observes no fields, so only the setters trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so setter calls made during binding set
        // fresh bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // The variables are read once into locals, so every view in this pass uses the same value
        // even if a setter changes a field meanwhile.
        java.lang.CharSequence title = this.title;
        ru.torbevik.carousel.CarouselItem item = mItem;
        java.lang.String itemLabelText = null;
        int itemHintTextRes = 0;
        java.lang.CharSequence subtitle = this.subtitle;
        int itemImageRes = 0;

        // 0xa is item (0x2) or all (0x8). A null item leaves the image, hint resource 0 and label
        // null.
        if ((dirtyFlags & 0xaL) != 0) {
                // Example: after setItem alone the flags are 0x2, and 0x2 & 0xa is 0x2, so the
                // image, label and hint update while the title and subtitle stay as they are.
                if (item != null) {
                    // read item.imageRes
                    itemImageRes = item.getImageId();
                    // read item.hintTextRes
                    itemHintTextRes = item.getTitleStr();
                    // read item.labelText
                    itemLabelText = item.getTextStr();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // An image resource of 0 from a null item clears the image.
            if (itemImageRes != 0) {
                ru.torbevik.ui.common.ImageViewKt.setImageCompat(this.image, itemImageRes);
            } else {
                this.image.setImageDrawable(null);
            }
            // The label takes the string from getTextStr, while the hint uses the int from
            // getTitleStr as a string resource id.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabelText);
            // A hint resource of 0 from a null item clears the hint text.
            if (itemHintTextRes != 0) {
                this.hint.setText(itemHintTextRes);
            } else {
                this.hint.setText(null);
            }
        }
        // 0xc is subtitle or all. For example, after setSubtitle only, the flags are 0x4, so only
        // this view updates.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        // 0x9 is title or all.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
        }
  }
}
