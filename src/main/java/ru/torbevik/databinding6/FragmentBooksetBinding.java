/*
 * Binds the views of the fragment_bookset layout to typed final fields and declares how a
 * BooksetViewModel is attached. Callers get an instance from the three-argument inflate. That
 * method forwards to the four-argument one with the default binding component, which asks
 * ViewDataBinding to inflate the layout and casts the result. A concrete subclass supplies the
 * constructor arguments and implements setViewModel, so the view model can only be set on an
 * instance returned by inflate.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.torbevik.bookset.viewmodel.BooksetViewModel;
import ru.torbevik.ui.rubric.BookRubricView;
import ru.torbevik.ui.views.SubscriptionButtonView;
import ru.torbevik.ui.views.book.BookBooksetsView;

public abstract class FragmentBooksetBinding extends ViewDataBinding {

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView authorView;

  public final AppCompatImageView coverImage;

  public final BookRubricView rubricView;

  public final BookBooksetsView booksetsView;

  public final SubscriptionButtonView subscriptionButton;

  public final AppCompatSpinner sortSpinner;

  public final LinearLayout contentLayout;

  public final ProgressBar progressBar;

  public final SwipeRefreshLayout refreshLayout;

  /**
   * The super call runs first so the base binding holds the root view and its table of
   * _localFieldCount observed fields before any view field is set. The eleven view fields are then
   * assigned once and, being final, keep the same views for the binding's life.
   */
  protected FragmentBooksetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView subtitleView, TextView authorView,
      androidx.appcompat.widget.AppCompatImageView coverImage, BookRubricView rubricView,
      ru.torbevik.ui.views.book.BookBooksetsView booksetsView, androidx.core.widget.NestedScrollView scrollView,
      ru.torbevik.ui.views.SubscriptionButtonView subscriptionButton,
      androidx.appcompat.widget.AppCompatSpinner sortSpinner,
      android.widget.LinearLayout contentLayout, android.widget.ProgressBar progressBar,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.authorView = authorView;
    this.coverImage = coverImage;
    this.rubricView = rubricView;
    this.booksetsView = booksetsView;
    this.subscriptionButton = subscriptionButton;
    this.sortSpinner = sortSpinner;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Inflates fragment_bookset with whatever component DataBindingUtil reports as the default. When
   * root is null the view is created detached and attachToRoot has no effect.
   */
  public static FragmentBooksetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBooksetBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if the binding that ViewDataBinding builds for fragment_bookset is a
    // FragmentBooksetBinding; otherwise it throws ClassCastException.
    return (FragmentBooksetBinding) ViewDataBinding.inflateInternal(inflater, ru.torbevik.R.layout.fragment_bookset, root, attachToRoot, component);
  }

  /**
   * Declared abstract so callers can hand over the view model through this type, while the
   * concrete subclass decides how the layout uses it.
   */
  public abstract void setViewModel(BooksetViewModel viewModel);
}
