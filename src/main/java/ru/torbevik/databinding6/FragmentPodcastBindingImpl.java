/*
 * Turns an inflated podcast screen into a binding object. The public constructor has mapBindings
 * walk the view tree into a 19-slot array using the id table from the static block, and the
 * private constructor casts each slot into the base constructor's parameter list. The only state
 * is mDirtyFlags, guarded by the object's lock: invalidateAll sets it to 0x1 and requests a
 * rebind, hasPendingBindings reports whether it is nonzero, and executeBindings resets it to zero.
 * Variables and field changes are ignored.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds the podcast screen, which has no binding expressions. The root view fills slot 0 and every
 * view with an id fills the slot it is mapped to below.
 */
public class FragmentPodcastBindingImpl extends FragmentPodcastBinding  {
  /**
   * Stays null because no included layouts are mapped, and mapBindings receives it as is.
   */
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with every bit set, so the object reports pending work even before the
   * constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array. The slot numbers must match the casts in the
    // private constructor, or the wrong view is cast.
    sViewsWithIds = new SparseIntArray();
    // The app bar and toolbar ids take slots 1 to 3, the header views take 4 to 14, and the
    // refresh, list and status views take 15 to 18.
    sViewsWithIds.put(ru.torbevik.R.id.appbar, 1);
    sViewsWithIds.put(ru.torbevik.R.id.toolbar_layout, 2);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_toolbar, 3);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_header, 4);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_cover_card, 5);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_cover, 6);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_metadata, 7);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_author_layout, 8);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_author, 9);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_author_tip, 10);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_episodes_count, 11);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_subscribe, 12);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_description, 13);
    sViewsWithIds.put(ru.torbevik.R.id.podcast_order_spinner, 14);
    sViewsWithIds.put(ru.torbevik.R.id.swipe_refresh_layout, 15);
    sViewsWithIds.put(ru.torbevik.R.id.recycler, 16);
    sViewsWithIds.put(ru.torbevik.R.id.status_root, 17);
    sViewsWithIds.put(ru.torbevik.R.id.status, 18);
  }

  public FragmentPodcastBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size 19 is the highest slot, 18, plus one. It must grow if a mapped id gets a
    // higher slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  /**
   * The casts follow the base constructor's parameter order, not slot order. For example, slot 9
   * (podcast_author) comes second and slot 0, the root, comes fifth. A slot holding a view of
   * another type throws ClassCastException while the binding is built.
   */
  private FragmentPodcastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
        , (ru.torbevik.ui.component.ImageView) bindings[6]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (ru.torbevik.ui.views.ExpandableTextViewLayout) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[14]
        , (ru.torbevik.ui.views.SubscriptionButtonView) bindings[12]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (ru.torbevik.ui.views.StatusView) bindings[18]
        , (android.widget.ScrollView) bindings[17]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
        );
    // Clearing the root's tag before setRootTag stops the layout tag from being read again as a
    // binding marker.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pending rebind runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it,
    // so a caller on another thread sees their latest write.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Stores nothing and returns true for any id or value.
    boolean variableSet = true;
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the dirty state, because there are no expressions to apply.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
