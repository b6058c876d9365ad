/*
 * Shows a list of books passed in directly through the arguments, with no network load. onCreate
 * reads the books, title, series flag and source type. onActivityCreated sets the title and a
 * count subtitle, then builds the adapter through onRefreshData on the first pass or reattaches
 * the existing one later. onRefreshData hands the list to the series-order sorter before wrapping
 * it in a simple list adapter. A click opens the book card screen and carries the source type
 * along when one was given.
 */
package ru.torbevik.bookactions2;

import android.os.Bundle;
import androidx.loader.app.LoaderManager;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.adapter.BookSimpleListAdapter;
import ru.torbevik.gang018.activities.MainActivity;
import ru.torbevik.gang018.utils.BookInfoSorter;
import ru.torbevik.navigation2.Screen;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.ui.activities.base.ActivityBase;
import ru.torbevik.ui.views.book.BookCardView;

public class BookListFragment extends BooksListFragment implements BookCardView.BookCardListener {

    private static final String PARAM_BOOKS = "PARAM_BOOKS";
    private static final String PARAM_TITLE = "PARAM_TITLE";
    private static final String PARAM_SHOW_SERIES = "PARAM_SHOW_SERIES";
    /**
     * The same key is used again in onBookClick to pass the source type on to the book card
     * screen.
     */
    private static final String PARAM_SOURCE_TYPE = "source_type";

    private BookSimpleListAdapter adapter;

    private List<BookInfo> books;
    private String title;
    private boolean showSeries;
    private String sourceType;

    public BookListFragment() {
        // Series info stays off unless the arguments set PARAM_SHOW_SERIES.
        showSeries = false;
    }

    public static BookListFragment newInstance(Bundle args) {
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            this.books = (List<BookInfo>) args.getSerializable(PARAM_BOOKS);
            this.title = args.getString(PARAM_TITLE);
            this.showSeries = args.getBoolean(PARAM_SHOW_SERIES, false);
            this.sourceType = args.getString(PARAM_SOURCE_TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRefreshEnabled(false);
        readArguments(getArguments());
    }

    @Override
    public void onActionClick() {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // The sorter is called on the stored list itself and no returned value is used, so the
        // adapter receives that same list object.
        BookInfoSorter.sortBySeriesOrder(this.books);
        this.adapter = new BookSimpleListAdapter(getContext(), this.books, showSeries);
        this.adapter.setCardListener(this);
        // Drops any books loader this fragment may have, since the data comes from the arguments
        // rather than a load.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_books);
        setAdapter(this.adapter);
        updateViewState();
    }

    @Override
    public void onBookClick(final BookCardView card, final BookInfo book) {
        Bundle args = new Bundle();
        args.putLong("id", book.id);
        args.putBoolean("isAudio", book.isAudioBook());
        // The source_type key is added only when the arguments carried one, so otherwise the book
        // card gets no such key.
        if (sourceType != null) {
            args.putString(PARAM_SOURCE_TYPE, this.sourceType);
        }
        ActivityBase activity = (ActivityBase) getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openScreenWithArgs(Screen.BOOKCARD, args);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActivityTitle(this.title);
        // updateSubtitle is called only for a non-empty list; a null or empty list skips it.
        if (this.books != null && this.books.size() > 0) {
            updateSubtitle(this.books.size());
        }
        if (this.adapter == null) {
            onRefreshData();
        } else {
            setAdapter(this.adapter);
            updateViewState();
        }
    }

}
