/*
 * Binds the bookset screen: a RelativeLayout root with a LinearLayout content area at slot 1, an
 * included transparent-toolbar binding at slot 2 and twelve id-mapped views at 3 to 14. The
 * constructor passes those views to the base, clears the tags of the two tagged views and
 * registers the include as a contained binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all forward to the include, so parent and child are
 * invalidated, observed and bound together.
 */
package ru.torbevik.databinding6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import ru.torbevik.bookset.viewmodel.BooksetViewModel;

/**
 * Binds the bookset screen, which includes a toolbar layout bound in slot 2 as a child binding.
 */
public class FragmentBooksetBindingImpl extends FragmentBooksetBinding  {
  /**
   * Filled in the static block with a single include entry.
   */
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final android.widget.RelativeLayout rootLayout;
  /**
   * Holds the include's binding object created by mapBindings from sIncludes; every forwarding
   * call below uses it.
   */
  private final ru.torbevik.databinding6.LayoutTransparentToolbarAndTitleBinding mboundView2;

  /**
   * All bits set, so hasPendingBindings is true from construction.
   */
  private long mDirtyFlags = -1L;

  static {
    // The 15 matches the array size. Index 0 is the view that holds the include, and the included
    // layout's binding goes into slot 2.
    sIncludes = new IncludedLayouts(15);
    // The three arrays are parallel, one entry per include: its layout name, its slot and its
    // layout id.
    sIncludes.setIncludes(0, 
              new String[] {"layout_transparent_toolbar_and_title"},
              new int[] {2},
              new int[] {ru.torbevik.R.layout.layout_transparent_toolbar_and_title});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ru.torbevik.R.id.refresh, 3);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_scroll, 4);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_picture, 5);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_name, 6);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_count, 7);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_rubric, 8);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_description, 9);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_subscribe, 10);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_type_spinner, 11);
    sViewsWithIds.put(ru.torbevik.R.id.recycler, 12);
    sViewsWithIds.put(ru.torbevik.R.id.bookset_rubric_sets, 13);
    sViewsWithIds.put(ru.torbevik.R.id.fragment_bookset_progress, 14);
  }

  public FragmentBooksetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slot 1 is the content layout, found by its binding tag since it has no entry in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentBooksetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (ru.torbevik.ui.rubric.BookRubricView) bindings[8]
        , (ru.torbevik.ui.views.book.BookBooksetsView) bindings[13]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (ru.torbevik.ui.views.SubscriptionButtonView) bindings[10]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[11]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.ProgressBar) bindings[14]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
    // contentLayout is a field of the parent set from slot 1. Its tag is cleared like the root's.
    this.contentLayout.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // The include's slot holds its binding, not a view, hence the cast to the binding type.
    this.mboundView2 = (ru.torbevik.databinding6.LayoutTransparentToolbarAndTitleBinding) bindings[2];
    // Registers the include so its lifecycle and rebinds follow this binding.
    setContainedBinding(this.mboundView2);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is this layout's all-dirty bit. The include is invalidated too, so both bind on the
        // next pass.
        mDirtyFlags = 0x2L;
    }
    mboundView2.invalidateAll();
    // Requests this binding's own pass, which also runs the include's through executeBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the include also counts as pending here.
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(BooksetViewModel ViewModel) {
    // the view model is not read by any binding expression of this layout
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner on so LiveData in the include also observes the same lifecycle.
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }


  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (ru.torbevik.BR.viewModel == variableId) {
      setViewModel((BooksetViewModel) variable);
    }
    else {
      // Any other id returns false, so the caller knows this layout does not take it.
      variableSet = false;
    }
      return variableSet;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so nothing can report a change here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Only the parent flag is cleared here; the include keeps its own flags until it runs.
        mDirtyFlags = 0;
    }
    // The include has to be bound explicitly, because this layout has no expressions of its own.
    executeBindingsOn(mboundView2);
  }
}
