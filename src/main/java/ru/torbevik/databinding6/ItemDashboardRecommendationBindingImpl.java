/*
 * Concrete binding for the recommendation card, which hosts an included clarify layout. Static
 * tables tell mapBindings that the include goes in slot 1 and which ids fill slots 2 to 5. The
 * constructor passes those views to the base type, tags the root and schedules a first pass.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all forward to the
 * included binding, so the two rebind, report pending work and follow the lifecycle together.
 */
package ru.torbevik.databinding6;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ItemDashboardRecommendationBindingImpl extends ItemDashboardRecommendationBinding {

  /**
   * Sized 6 to match the slot count passed to mapBindings. Only index 0, the root, declares
   * includes.
   */
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);

  private static final android.util.SparseIntArray VIEWS_WITH_IDS;

  static {
    // Within the root, the include named item_dashboard_recommendation_clarify is placed in slot 1
    // and bound as the item_dashboard_recommendation_clarify layout.
    INCLUDES.setIncludes(0, new String[] {"item_dashboard_recommendation_clarify"}, new int[] {1},
        new int[] {ru.torbevik.R.layout.item_dashboard_recommendation_clarify});
    VIEWS_WITH_IDS = new android.util.SparseIntArray();
    // Slots 2 to 5 must match the casts in the private constructor: the card is 2, the avatar 3,
    // the title text 4 and the book cards 5.
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.recommendation_layout, 2);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.avatar, 3);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.title, 4);
    VIEWS_WITH_IDS.put(ru.torbevik.R.id.bookcards, 5);
  }
  // views
  private final android.widget.FrameLayout rootLayout;

  /**
   * Starts with every bit set so the binding counts as dirty until its first pass clears the
   * flags.
   */
  private long mDirtyFlags = -1L;

  public ItemDashboardRecommendationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: index 0 is the root, 1 the included layout, and 2 to 5 the id'd views listed
    // above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
  }

  private ItemDashboardRecommendationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is watched, the included binding, which is reported to F with id 0.
    super(bindingComponent, root, 1
        , (com.joooonho.SelectableRoundedImageView) bindings[3]
        , (ru.torbevik.ui.views.book.BooksCategoryView) bindings[5]
        , (ru.torbevik.databinding6.ItemDashboardRecommendationClarifyBinding) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // P is called before A so the root is tagged before the first update is scheduled.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 marks a full invalidation and bit 1 a change in the included binding.
        // executeBindings clears both without testing them and always runs the child.
        mDirtyFlags = 0x2L;
    }
    // The included binding is invalidated as well, so it redraws together with its host.
    recommendationClarify.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending here, even when this binding's own flags are
    // clear.
    if (recommendationClarify.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The same lifecycle owner is passed down to the included binding.
    super.setLifecycleOwner(lifecycleOwner);
    recommendationClarify.setLifecycleOwner(lifecycleOwner);
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only local field. Every other id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludedBinding((ru.torbevik.databinding6.ItemDashboardRecommendationClarifyBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only field id 0 counts; any other id returns false and sets no flag.
   */
  private boolean onChangeIncludedBinding(ru.torbevik.databinding6.ItemDashboardRecommendationClarifyBinding IncludedBinding, int fieldId) {
    switch (fieldId) {
      // field id 0 marks a change of the whole included layout
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the child runs, so a change arriving during the child's pass
      // sets a fresh bit.
      mDirtyFlags = 0;
    }
    // Runs the included binding's pass inside this one, so the child is brought up to date
    // whenever the host binds.
    ViewDataBinding.executeBindingsOn(recommendationClarify);
  }
}
