/*
 * Declares the abstract binding for the book details screen, whose views range from the cover,
 * title and price to reviews, series and shelves. The single constructor receives every view and
 * keeps eight of them as public final @NonNull fields for callers. Views such as the toolbar,
 * scroll view, swipe-refresh layout and the buy and read buttons are accepted but not stored.
 */
package ru.torbevik.databinding6;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import ru.torbevik.ui.component.ProgressButtonView;
import ru.torbevik.ui.shelves.UserShelvesListView;
import ru.torbevik.ui.views.ExpandableTextView;
import ru.torbevik.ui.views.ExpandableTextViewLayout;
import ru.torbevik.ui.views.book.BookActionsView;
import ru.torbevik.ui.views.book.BookActorsView;
import ru.torbevik.ui.views.book.BookAuthorBooksView;
import ru.torbevik.ui.views.book.BookAuthorsView;
import ru.torbevik.ui.views.book.BookBooksetsView;
import ru.torbevik.ui.views.book.BookCitationsView;
import ru.torbevik.ui.views.book.BookCoverView;
import ru.torbevik.ui.views.book.BookFactsView;
import ru.torbevik.ui.views.book.BookGenresView;
import ru.torbevik.ui.views.book.BookInfoView;
import ru.torbevik.ui.views.book.BookRatingView;
import ru.torbevik.ui.views.book.BookReviewsView;
import ru.torbevik.ui.views.book.BookSeriesView;
import ru.torbevik.ui.views.book.BookStatsView;
import ru.torbevik.ui.views.book.BookStatusView;
import ru.torbevik.ui.views.book.BookSubscriptionInfoView;
import ru.torbevik.ui.views.book.BookSubscriptionView;
import ru.torbevik.ui.views.book.BookcardTitleLinkBlockView;
import ru.torbevik.ui.views.book.BooksCategoryView;
import ru.torbevik.ui.views.book.TranslatorBooksView;

/**
 * Book details binding; of the many views passed in, only eight are kept as fields.
 */
public abstract class FragmentBookcardBinding extends ViewDataBinding {

    /**
     * Value for setLoaded; subclasses read it when binding.
     */
    protected Boolean mLoaded;
    /**
     * Callers reading this field get the title block view, while getRoot() still returns the
     * layout root given to super.
     */
    @NonNull
    public final View root;
    @NonNull
    public final BookCoverView coverView;
    @NonNull
    public final AppCompatImageView bookIcon;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final ImageView ratingIcon;
    @NonNull
    public final ProgressButtonView progressButton;
    @NonNull
    public final TextView statusText;
    /**
     * Like the other seven fields, it is final and assigned once in the constructor, so callers
     * see the same view for the binding's whole life.
     */
    @NonNull
    public final View divider;

    /**
     * Every view must be passed, yet all but the ones assigned below are discarded here.
     */
    protected FragmentBookcardBinding(Object bindingComponent, @NonNull View root, int localFieldCount,
                                 ExpandableTextViewLayout descriptionLayout, LinearLayout actionsLayout, TextView deliveryStatusView,
                                 BookActorsView actorsView, BookAuthorsView authorsView, BookCitationsView citationsView, BookActionsView actionsView,
                                 BookInfoView infoView, BookStatusView statusView, BookBooksetsView booksetsView, BookBooksetsView otherBooksetsView,
                                 BookRatingView ratingView, BookReviewsView reviewsView, BookSubscriptionInfoView subscriptionInfoView, BookStatsView statsView,
                                 BookSubscriptionView subscriptionView, CardView cardTitleView, View titleRootView, BookCoverView coverView, BookGenresView genresView,
                                 BookFactsView factsView, AppCompatImageView bookIcon, BookcardTitleLinkBlockView authorsTitleView, LinearLayout actionsLayout2, TextView titleView,
                                 Button buyButton, Button readButton, TextView priceView, BookcardTitleLinkBlockView seriesTitleView,
                                 BookAuthorBooksView authorBooksView, BookAuthorBooksView translatorBooksView, BooksCategoryView genreBooksView, BookSeriesView seriesView,
                                 SmoothProgressBar progressBar, Space spaceView, LinearLayout privateProgressLayout, Toolbar toolbar,
                                 TextView progressView, TextView remainingProgressView, ExpandableTextView descriptionView, TextView shortSeriesIndex,
                                 UserShelvesListView shelvesListLayout, NestedScrollView scrollView, ImageView ratingIcon, ImageView iconRead,
                                 ProgressButtonView progressButton, SwipeRefreshLayout swiperefreshLayout, TextView statusText, TranslatorBooksView translatorsBooksView,
                                 LinearLayout subscriptionActionsLayout, View divider) {
        // localFieldCount goes through untouched as the subclass's count of observed slots; none
        // of the view arguments affect it.
        super(bindingComponent, root, localFieldCount);
        // root holds titleRootView, not the binding root passed to super.
        this.root = titleRootView;
        // coverView, bookIcon, ratingIcon, progressButton, statusText and divider are copied from
        // parameters of the same name, unlike root and actionsLayout.
        this.coverView = coverView;
        this.bookIcon = bookIcon;
        // actionsLayout holds actionsLayout2; the first actionsLayout parameter is ignored.
        this.actionsLayout = actionsLayout2;
        // ratingIcon comes from the ImageView parameter near the end of the list, not from
        // ratingView, which is a BookRatingView and is dropped.
        this.ratingIcon = ratingIcon;
        // progressButton is the ProgressButtonView, separate from the Button parameters buyButton
        // and readButton, which are not kept.
        this.progressButton = progressButton;
        this.statusText = statusText;
        this.divider = divider;
    }

    /**
     * Implementations store the flag and schedule a rebind.
     */
    public abstract void setLoaded(@Nullable Boolean loaded);
}
