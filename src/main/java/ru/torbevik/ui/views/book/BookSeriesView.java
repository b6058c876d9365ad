/*
 * Lists the series a book belongs to, one BooksCategoryView row per series under a single header
 * label. updateSeries clears the view, adds the header, then for each series drops the current
 * book (unless the books carry a series order) and unavailable books, and inflates a row with the
 * rest, selecting the current book's position. showStub runs the same path with random counts of
 * null books and skips all filtering. Attributes read at construction give the title, the "more"
 * switch and a per-row book limit.
 */
package ru.torbevik.ui.views.book;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import kotlin.Lazy;

import ru.torbevik.R;
import ru.torbevik.StyleableAttrs;
import ru.torbevik.feature.profile.interactor.IsPartner;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.ui.bookcard.model.Series;
import ru.torbevik.tools.ViewUtils;

import org.koin.java.KoinJavaComponent;

public class BookSeriesView extends LinearLayout {
    private String seriesTitle;
    private BookCardView.BookCardListener bookListener;


    private boolean wrapContent = false;
    private boolean enableMore = false;
    private int maxBooksCount = 0;
    private SeriesListener seriesListener;

    /**
     * Resolved lazily through Koin, so the partner check is first looked up when a row is built.
     */
    private final Lazy<IsPartner> subscriptionInteractor = KoinJavaComponent.inject(IsPartner.class);


    /**
     * Makes two placeholder series, each holding 1 to 5 null books (nextInt(5) gives 0 to 4, plus
     * 1), so stub rows vary in length.
     */
    private static List<Series> createStubSeries() {
        final List<Series> series = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Series seriesBook = new Series();
            seriesBook.setBookInfo(new ArrayList<BookInfo>());
            Random random = new Random();
            int count = random.nextInt(5) + 1;
            for (int j = 0; j < count; j++) {
                seriesBook.getBookInfo().add(null);
            }
            series.add(seriesBook);
        }

        return series;
    }

    public interface SeriesListener {
        void onMoreClick(Series series);
    }

    public BookSeriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public BookSeriesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }


    /**
     * When the first book carries a positive series order the list is returned as is, keeping the
     * current book in its numbered slot; otherwise every book with the current id is left out of a
     * new list. The list must not be null.
     */
    public List<BookInfo> excludeCurrentBook(List<BookInfo> books, long currentId) {
        if (books.size() > 0 && books.get(0).series != null
                && books.get(0).series.size() > 0
                && books.get(0).series.get(0).getOrder() > 0)
            return books;

        List<BookInfo> filteredBooks = new ArrayList<>();
        for (BookInfo book : books) {
            if (book.id != currentId)
                filteredBooks.add(book);
        }

        return filteredBooks;
    }

    /**
     * Исключает недоступные книги из списка
     */
    public List<BookInfo> filterAvailable(List<BookInfo> books) {
        // Always a new list; a null input gives an empty one.
        List<BookInfo> availableBooks = new ArrayList<>();
        if (books != null) {
            for (BookInfo book : books) {
                if (book.available())
                    availableBooks.add(book);
            }
        }

        return availableBooks;
    }

    /**
     * Index of the current book in the shown list and its series order; order falls back to the
     * 1-based index when the book has no series entry or its order is 0, e.g. the third book with
     * no order gets order 3.
     */
    private static class SeriesPosition {
        int index;
        int order = 0;
    }

    /**
     * Returns null when the current book is not in the list, for example after excludeCurrentBook
     * removed it.
     */
    private SeriesPosition findPosition(long currentId, List<BookInfo> books) {
        int i = 0;
        for (BookInfo book : books) {
            if (book.id == currentId) {
                SeriesPosition position = new SeriesPosition();
                position.index = i;
                if (book.series != null && book.series.size() > 0) {
                    position.order = book.series.get(0).getOrder();
                }
                if (position.order == 0) {
                    position.order = i + 1;
                }
                return position;
            }
            i++;
        }

        return null;
    }


    private void readAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Values are read by index from the styleable array; recycle must come after the last
        // read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.BookSeriesView);
        seriesTitle = typedArray.getString(1);
        enableMore = typedArray.getBoolean(0, enableMore);
        maxBooksCount = typedArray.getInt(2, 0);
        typedArray.recycle();
    }

    public void setBooks(long currentBookId, List<Series> series) {
        updateSeries(currentBookId, series, false);
    }

    /**
     * Если {@code show} == {@code true}, показывает заглушки
     */
    public void updateSeries(long currentBookId, List<Series> series, boolean show) {
        // Cleared first so repeated calls replace the rows; with null or empty series the view
        // stays empty and keeps its current visibility.
        removeAllViews();
        if (series == null || series.size() <= 0)
            return;

        LayoutInflater inflater = LayoutInflater.from(getContext());



        // Inflated with this as parent only for layout params, then added as child 0; later
        // child-count checks rely on the header being the first child.
        TextView label = (TextView) inflater.inflate(R.layout.bookcard_series_header, this, false);
        addView(label);
        if(show){
            ViewUtils.setStubText(label, 12);
        }
        else {
            if (TextUtils.isEmpty(seriesTitle)) {
                // Without a configured title, the text depends on whether there is more than one
                // series.
                label.setText(series.size() > 1 ? R.string.book_is_in_series : R.string.book_is_in_series_single);
            } else {
                label.setText(seriesTitle);
            }
        }

        for (final Series serie : series) {
            if (serie.getBookInfo().size() <= 0) {
                // Only the header is present, so no row has been added yet and the whole view is
                // hidden; a later series with books sets it visible again.
                if (getChildCount() <= 1)
                    setVisibility(GONE);
                continue;
            }

            // Books category
            List<BookInfo> books = show ? serie.getBookInfo() : filterAvailable(excludeCurrentBook(serie.getBookInfo(), currentBookId));

            // In stub mode the books are null and are used unfiltered, since the filters read each
            // book; a series left with no books is skipped like an empty one.
            if (books.size() <= 0) {
                if (getChildCount() <= 1)
                    setVisibility(GONE);
                continue;
            }

            // Inflated without a parent, so its layout params come from the addView call below.
            BooksCategoryView category = (BooksCategoryView) inflater.inflate(R.layout.bookcard_serie, null);
            category.setVisibility(VISIBLE);
            category.setIsStub(show);
            category.setWrapContent(wrapContent);

            if(show){
                category.showStubTitle();
            }
            else {
                category.setTitle(serie.getTitle() != null ? serie.getTitle() : getContext().getString(R.string.book_series_title));

                SeriesPosition position = findPosition(currentBookId, books);
                if (position != null) {

                    // Marks the current book inside the row; nothing is selected when it was
                    // filtered out.
                    category.setSelectedIndex(position.index);
                }
            }

            category.setSubtitle("");
            category.setShowSeries(true);
            // Set to 100 so the row's own visible limit does not cut the series short; the
            // configured maxBooksCount applies only when positive.
            category.setMaxVisibleCount(100);
            if(maxBooksCount > 0) category.setMaxBooksCount(maxBooksCount);
            category.setShowSubscription(!subscriptionInteractor.getValue().isPartner());
            category.setBookListener(bookListener);
            category.setShowSubscriptionLogo(true);
            category.bindBooks(books, false, show);

            category.setEnableMore(enableMore);
            category.setMore(getResources().getString(R.string.series_more, serie.getActiveBookCount()));
            // The listener field is read at click time, so setSeriesListener also works after the
            // rows are built.
            category.setMoreListener(v -> {
                if (seriesListener != null)
                    seriesListener.onMoreClick(serie);
            });

            LayoutParams categoryLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            categoryLayoutParams.gravity = Gravity.BOTTOM;
            setVisibility(VISIBLE);
            addView(category, categoryLayoutParams);
        }
    }

    public void showStub() {
        // In stub mode the current book id is never used, so -1 only fills the parameter.
        updateSeries(-1, createStubSeries(), true);
    }

    /**
     * Passed to rows at build time; rows built earlier keep the previous listener.
     */
    public void setBookListener(BookCardView.BookCardListener bookListener) {
        this.bookListener = bookListener;
    }

    public void setSeriesListener(SeriesListener listener) {
        this.seriesListener = listener;
    }

    /**
     * Read only when rows are built, so it must be set before setBooks or showStub.
     */
    public void setWrapContentForMinimalMode(boolean wrap) {
        wrapContent = wrap;
    }
}
