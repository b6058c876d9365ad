/*
 * Shows a horizontally scrolling row of book cards inside a category section, taking the card
 * layout, spacing and placeholder theme from XML attributes in the constructor. Callers set
 * display flags and limits, then call setContent, setBooks or showPlaceholders, all of which go
 * through bindBooks. bindBooks clears the content layout, sets the more view and status view, and
 * builds a fresh RecyclerView with a BooksAdapter. The adapter reads the outer view's fields when
 * it creates and binds cards, so flags must be set before binding. Position-based view types give
 * the first and last cards extra edge margin.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.di.ServiceLocator;
import kotlin.Lazy;
import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.feature.profile.interactor.IsPartner;
import ru.torbevik.gang018.views.CategoryView;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.ui.views.Status;
import ru.torbevik.ui.views.StatusView;

public class BooksCategoryView extends CategoryView {

    private BookCardView.BookCardListener bookListener;
    /**
     * Resolved lazily from the service locator; because of the short-circuit in onBindViewHolder
     * it is only resolved when a bound book is not uploaded and subscription display is on.
     */
    private final Lazy<IsPartner> subscriptionInteractor = ServiceLocator.lazy(IsPartner.class);

    @SuppressWarnings("CanBeFinal")
    protected int itemSpacing = 0, edgeSpacing = 0;

    private boolean showSeries = false;
    private boolean showSubscription = false;
    private boolean showSubscriptionLogo = false;
    private boolean showInfo = true;
    private boolean wrapContent = false;
    /**
     * maxVisibleCount only decides whether the more action is enabled; maxBooksCount caps how many
     * books the row holds.
     */
    private int maxVisibleCount = 2, maxBooksCount = 20;
    private BookCardView.StubTheme stubTheme = BookCardView.StubTheme.DARK;
    private int cardLayoutRes;

    // режим карточки
    public BookCardView.Mode cardMode = null;
    // игнорировать недоступность книг
    public boolean unavailableIgnored = false;

    /**
     * -1 matches no adapter position, so no card is selected until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    public BooksCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.BooksCategoryView);
        try {
            // Attribute index 3 is the stub theme; any index outside the enum range, including the
            // default 2 if the enum has fewer than three values, leaves DARK in place.
            int stubThemeIndex = a.getInt(3, 2);
            if (stubThemeIndex >= 0 && stubThemeIndex < BookCardView.StubTheme.values().length) {
                stubTheme = BookCardView.StubTheme.values()[stubThemeIndex];
            }

            itemSpacing = a.getDimensionPixelSize(1, itemSpacing);
            edgeSpacing = a.getDimensionPixelSize(2, edgeSpacing);

            // The inflated root of this layout must be a BookCardView, since onCreateViewHolder
            // casts it.
            cardLayoutRes = a.getResourceId(0, R.layout.card_books_book);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            a.recycle();
        }
    }


    /**
     * showSeries and cardMode are fixed per adapter when the row is built; the other flags are
     * read live from the outer view.
     */
    private class BooksAdapter extends RecyclerView.Adapter<BookViewHolder> {

        private int TYPE_MIDDLE = 0, TYPE_LAST = 1, TYPE_FIRST = 2;

        private final List<BookInfo> books;
        private final boolean showSeries;

        /**
         * Null means the card keeps whatever mode its layout gives it.
         */
        private BookCardView.Mode cardMode = null;

        BooksAdapter(final List<BookInfo> books, boolean showSeries) {
            this.books = books;
            this.showSeries = showSeries;
        }

        BooksAdapter(final List<BookInfo> books, boolean showSeries, BookCardView.Mode cardMode) {
            this.books = books;
            this.showSeries = showSeries;
            this.cardMode = cardMode;
        }

        @Override
        public void onBindViewHolder(BookViewHolder bookViewHolder, int position) {
            BookInfo bookInfo = books.get(position);
            // Null entries come from createPlaceholderList; for them the per-item flags are
            // skipped and the card only receives null content.
            if (bookInfo != null) {
                // The subscription badge needs all three: book not uploaded, showSubscription on,
                // and the user not a partner.
                bookViewHolder.card.setShowSubscription(!bookInfo.isUploaded() && showSubscription && !subscriptionInteractor.getValue().isPartner());
                // Positions refer to the truncated list built in createBooksRow.
                bookViewHolder.card.setSelected(position == selectedIndex);

                bookViewHolder.card.setUnavailableIgnored(unavailableIgnored);
            }
            bookViewHolder.card.setContent(bookInfo);
        }

        @Override
        public BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            // attachToRoot is false because RecyclerView attaches holders itself; the parent only
            // supplies layout context.
            BookCardView view = (BookCardView) LayoutInflater
                    .from(getContext())
                    .inflate(cardLayoutRes, viewGroup, false);

            view.setUnavailableIgnored(unavailableIgnored);

            view.setBookListener(bookListener);
            view.setStubTheme(stubTheme);
            view.setShowSeries(showSeries);
            view.setShowSubscriptionLogo(showSubscriptionLogo);
            view.setShowProgress(false);
            view.setShowInfo(showInfo);
            view.setWrapContent(wrapContent);

            if (cardMode != null) {
                view.setMode(cardMode);
            }

            // Example with itemSpacing 8 and edgeSpacing 16: first card left 24, middle cards left
            // 8, last card left 8 and right 24; a single card is TYPE_FIRST and gets no right
            // margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = itemSpacing + (viewType == TYPE_FIRST ? edgeSpacing : 0);
            if (viewType == TYPE_LAST) {
                params.rightMargin = itemSpacing + edgeSpacing;
            }
            view.setLayoutParams(params);
            return new BookViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is checked first, so in a one-item list the card is FIRST rather than
            // LAST.
            if (position == 0) {
                return TYPE_FIRST;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LAST;
            }
            return TYPE_MIDDLE;
        }
    }


    private class BookViewHolder extends RecyclerView.ViewHolder {
        BookCardView card;

        BookViewHolder(View itemView) {
            super(itemView);
            card = (BookCardView) itemView;
        }
    }

    private View createBooksRow(final List<BookInfo> books) {
        // When the list has at least maxBooksCount books it is cut to the first maxBooksCount, so
        // 25 books with the default 20 show 20; the sublist is a view over the caller's list.
        List<BookInfo> truncatedToMaxListBooks = (!(books.size() < maxBooksCount))
                ? books.subList(0, maxBooksCount)
                : books;

        // A new RecyclerView is built on every bind, so each call replaces the whole row rather
        // than updating it.
        RecyclerView recyclerView = new RecyclerView(getContext());

        BooksAdapter adapter = (cardMode != null)
                ? new BooksAdapter(truncatedToMaxListBooks, getShowSeries(), cardMode)
                : new BooksAdapter(truncatedToMaxListBooks, getShowSeries());


        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false)
        );

        return recyclerView;
    }

    public BookCardView.BookCardListener getBookListener() {
        return bookListener;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    public List<BookInfo> createPlaceholderList() {
        List<BookInfo> books = new ArrayList<>();
        // Seven null entries, which the adapter binds as empty content.
        for (int i = 0; i < 7; i++) {
            books.add(null);
        }
        return books;
    }

    public void setBookListener(final BookCardView.BookCardListener bookListener) {
        // Cards receive this wrapper in onCreateViewHolder, so it must be set before a row is
        // built; a null argument gives a wrapper that ignores clicks.
        this.bookListener = new BookCardView.BookCardListener() {
            @Override
            public void onBookClick(BookCardView view, BookInfo bookInfo) {
                if (bookListener != null) {
                    bookListener.onBookClicked(view, bookInfo);
                }
            }
        };
    }

    public void setContent(List<BookInfo> books) {
        bindBooks(books, false, false);
    }

    public void setMaxBooksCount(int maxBooksCount) {
        this.maxBooksCount = maxBooksCount;
    }

    public void setMaxVisibleCount(int maxVisibleCount) {
        this.maxVisibleCount = maxVisibleCount;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public void setShowSeries(boolean showSeries) {
        this.showSeries = showSeries;
    }

    public void setShowSubscription(boolean showSubscription) {
        this.showSubscription = showSubscription;
    }

    public void setShowSubscriptionLogo(boolean showSubscriptionLogo) {
        this.showSubscriptionLogo = showSubscriptionLogo;
    }

    public void setStatus(Status status) {
        // Hides the book row so only the status view shows the given status.
        contentLayout.setVisibility(GONE);
        statusView.setStatus(status);
    }

    public void setUnavailableIgnored(boolean unavailableIgnored) {
        this.unavailableIgnored = unavailableIgnored;
    }

    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

    public boolean getShowSeries() {
        return this.showSeries;
    }

    public void setIsPortrait(boolean isPortrait) {

    }

    public void setBooks(List<BookInfo> books, boolean forceHideMore) {
        bindBooks(books, forceHideMore, false);
    }

    public void bindBooks(List<BookInfo> books, boolean forceHideMore, boolean isPlaceholders) {
        // Example: 3 books with maxVisibleCount 2 and a more action available enable the more
        // view; a null or empty list hides it and shows the empty-reading status instead.
        setIsStub(isPlaceholders);
        contentLayout.removeAllViews();
        contentLayout.setVisibility(GONE);
        if (books == null || books.size() <= 0) {
            moreView.setVisibility(GONE);
            statusView.setStatus(StatusView.FACTORY.getReadingWantEmpty());
        } else {
            contentLayout.setVisibility(VISIBLE);
            moreView.setVisibility(VISIBLE);

            if (books.size() > 0) {
                // Compared against the untruncated size, so more can be enabled even when all
                // books fit under maxBooksCount.
                setEnableMore(hasMoreAction() && books.size() > maxVisibleCount);

                View booksRow = createBooksRow(books);
                contentLayout.addView(booksRow);
            }
            statusView.setStatus(StatusView.FACTORY.loaded());
        }

        // Runs after both branches, so it hides the more view and replaces the status even when
        // books were shown.
        if (forceHideMore) {
            moreView.setVisibility(GONE);
            statusView.setStatus(StatusView.FACTORY.getListeningDoneEmpty());
        }

        contentLayout.invalidate();
    }

    public void showPlaceholders() {
        setIsStub(true);
        clearContent();
        setEnableMore(false);
        // bindBooks recomputes setEnableMore from hasMoreAction and the count of seven, so the
        // earlier false only remains if that check fails.
        bindBooks(createPlaceholderList(), false, true);
    }

}
