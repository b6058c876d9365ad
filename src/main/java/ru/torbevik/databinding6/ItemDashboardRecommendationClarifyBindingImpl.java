/*
 * Binds the recommendation clarify card, which has no variables and no observed data. A static
 * table places thirteen ids into slots 1 to 13, and the constructor passes those views to the base
 * type in its parameter order. One initial pass then clears the only dirty bit. The host
 * recommendation binding invalidates this binding and runs its pass together with its own.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binds the recommendation clarify card; the card itself is the root, at slot 0.
 */
public class ItemDashboardRecommendationClarifyBindingImpl extends ItemDashboardRecommendationClarifyBinding  {

  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Filled by the static block below before any constructor reads it.
   */
  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    // The slot numbers here are the indexes the constructor reads. Changing one without the
    // matching cast would hand the wrong view to a field.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.imageView7, 1);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.covers_containers, 2);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book1, 3);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book2, 4);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book3, 5);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book4, 6);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book5, 7);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book6, 8);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.book7, 9);
    // like goes to slot 10, which the constructor casts to the rounded image.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.like, 10);
    // title goes to slot 11 and subtitle to slot 12. The constructor passes 12 before 11,
    // following the base type's parameter order.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.title, 11);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.subtitle, 12);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.clarify, 13);
  }

  /**
   * Starts fully dirty, so the first pass is not skipped.
   */
  private long mDirtyFlags = -1L;

  public ItemDashboardRecommendationClarifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: the root plus the ids 1 to 13, so the count must be the highest index plus
    // one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemDashboardRecommendationClarifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The books at 3 to 9 fill the seven icons, and clarify at 13 fills actionButton.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
        , (androidx.appcompat.widget.AppCompatButton) bindings[13]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (com.joooonho.SelectableRoundedImageView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        );
    // The root has no separate field; it is the cardView passed in from bindings[0].
    this.cardView.setTag(null);
    // Tagging the root lets the library find this binding again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag, since there is no include or variable.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Returns true for every id and keeps nothing.
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered, so no change notification can mark this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags turns hasPendingBindings false. This also ends the host's report of
      // pending work for this child.
      mDirtyFlags = 0;
    }
  }
}
