/*
 * Declares the abstract binding type for the fragment_user_books layout: public final view fields,
 * the protected viewModel slot and static inflate helpers. A subclass builds the views from a
 * bindings array, passes them to the protected constructor in a fixed order and implements
 * setViewModel. The inflate methods ask ViewDataBinding to create that subclass for the layout.
 */
package ru.torbevik.databinding6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.torbevik.R;
import ru.torbevik.feature.podcast.listened.ListenedPodcastViewModel;
import ru.torbevik.feature.podcast.presentation.view.carousel.PodcastCarouselView;
import ru.torbevik.ui.component.TabsView;
import ru.torbevik.ui.shelves.UserShelvesListView;
import ru.torbevik.ui.views.BooksCountView;
import ru.torbevik.ui.views.UserReadingStatisticView;
import ru.torbevik.ui.views.book.BooksCategoryView;

/**
 * Base binding for fragment_user_books; a few constructor views, such as
 * listenedAudiobookContainer, contentContainer, cardView2 to cardView4, readingStatisticView and
 * textView2, are accepted but not kept as fields.
 */
public abstract class FragmentUserBooksBinding extends ViewDataBinding {
  // variables
  protected ListenedPodcastViewModel viewModel;
  // views
  public final PodcastCarouselView podcastCarousel;
  /**
   * All view fields are final and assigned once in the constructor, so each keeps pointing at the
   * same view for the life of the binding.
   */
  public final Button actionButton;
  public final TextView emptyText;
  public final BooksCountView booksCountView;
  public final BooksCountView booksCountView2;
  /**
   * view and view2 are typed as plain View, so callers get no widget-specific methods on them.
   */
  public final View view;
  public final BooksCountView booksCountView3;
  public final BooksCountView booksCountView4;
  public final BooksCategoryView booksCategory;
  public final LinearLayout bookCategoryContainer;
  public final LinearLayout linearLayout;
  public final TabsView tabsView;
  public final LinearLayout linearLayout2;
  public final AppCompatButton subscribeButton;
  public final LinearLayout linearLayout3;
  public final BooksCountView booksCountView5;
  public final View view2;
  public final BooksCountView booksCountView6;
  public final BooksCountView booksCountView7;
  public final BooksCountView booksCountView8;
  public final CardView cardView;
  public final TextView textView;
  public final UserShelvesListView userShelvesList;
  public final BooksCountView booksCountView9;

  /**
   * Argument order must match the casts of the bindings array in the subclass; a shift silently
   * binds the wrong view.
   */
  protected FragmentUserBooksBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout listenedAudiobookContainer
      , PodcastCarouselView podcastCarousel
      , LinearLayout contentContainer
      , CardView cardView2
      , Button actionButton
      , TextView emptyText
      , BooksCountView booksCountView
      , BooksCountView booksCountView2
      , View view
      , BooksCountView booksCountView3
      , BooksCountView booksCountView4
      , BooksCategoryView booksCategory
      , CardView cardView3
      , CardView cardView4
      , LinearLayout bookCategoryContainer
      , LinearLayout linearLayout
      , TabsView tabsView
      , LinearLayout linearLayout2
      , AppCompatButton subscribeButton
      , LinearLayout linearLayout3
      , BooksCountView booksCountView5
      , View view2
      , BooksCountView booksCountView6
      , BooksCountView booksCountView7
      , BooksCountView booksCountView8
      , CardView cardView
      , TextView textView
      , UserShelvesListView userShelvesList
      , UserReadingStatisticView readingStatisticView
      , TextView textView2
      , BooksCountView booksCountView9
      ) {
    // Only the views copied below are reachable from callers.
    super(_bindingComponent, _root, _localFieldCount
    );
    // Each kept parameter is copied to the field of the same name, so the position of a view in
    // the argument list decides which field receives it.
    this.podcastCarousel = podcastCarousel;
    this.actionButton = actionButton;
    this.emptyText = emptyText;
    this.booksCountView = booksCountView;
    this.booksCountView2 = booksCountView2;
    this.view = view;
    this.booksCountView3 = booksCountView3;
    this.booksCountView4 = booksCountView4;
    this.booksCategory = booksCategory;
    this.bookCategoryContainer = bookCategoryContainer;
    this.linearLayout = linearLayout;
    this.tabsView = tabsView;
    this.linearLayout2 = linearLayout2;
    this.subscribeButton = subscribeButton;
    this.linearLayout3 = linearLayout3;
    this.booksCountView5 = booksCountView5;
    this.view2 = view2;
    this.booksCountView6 = booksCountView6;
    this.booksCountView7 = booksCountView7;
    this.booksCountView8 = booksCountView8;
    this.cardView = cardView;
    this.textView = textView;
    this.userShelvesList = userShelvesList;
    this.booksCountView9 = booksCountView9;
  }

  /**
   * Uses the default component set through DataBindingUtil; the overload below does the inflation.
   */
  public static FragmentUserBooksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * The component is accepted as a plain Object and passed through. inflateInternal inflates the
   * layout, attaching it to root when attachToRoot is true, and returns the binding for that
   * layout id.
   */
  @Deprecated
  public static FragmentUserBooksBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only while fragment_user_books resolves to a FragmentUserBooksBinding subclass.
    return (FragmentUserBooksBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_user_books, root, attachToRoot, component);
  }

  /**
   * Implementations such as FragmentUserBooksBindingImpl store the model in viewModel, mark it
   * dirty and request a rebind.
   */
  public abstract void setViewModel(ListenedPodcastViewModel ViewModel);

}
