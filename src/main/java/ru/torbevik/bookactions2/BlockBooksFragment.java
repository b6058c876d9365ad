/*
 * Shows the books of one Block passed in the arguments. onCreate reads the block, and onResume
 * starts the books loader when no adapter exists yet. onLoadFinished parses a BookFilter from the
 * block's resource URI and hands the list to showBooks, which builds a grid adapter for BOOK_LIST
 * blocks and a simple list adapter for any other type, then destroys the loader. The adapter is
 * kept in a field, so a later onResume reattaches it without loading again. A book click opens the
 * book card screen when the host is a MainActivity.
 */
package ru.torbevik.bookactions2;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.List;

import ru.torbevik.R;
import ru.torbevik.adapter.BookListAdapter;
import ru.torbevik.adapter.BookSimpleListAdapter;
import ru.torbevik.gang018.activities.MainActivity;
import ru.torbevik.gang018.utils.filter.BookFilter;
import ru.torbevik.data2.BlockLoader;
import ru.torbevik.loader.base.LoadResult;
import ru.torbevik.navigation2.Screen;
import ru.torbevik.net.model.Block;
import ru.torbevik.net.model.BlockType;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.ui.activities.base.ActivityBase;
import ru.torbevik.ui.views.StatusView;
import ru.torbevik.ui.views.book.BookCardView;

public class BlockBooksFragment extends BooksListFragment implements BookCardView.BookCardListener,
                                                                     LoaderManager.LoaderCallbacks<LoadResult>,
                                                                     StatusView.ActionListener {
    private static final String PARAM_BLOCK = "PARAM_BLOCK";

    private String title;

    private Block block;

    /**
     * Built by showBooks and kept between resumes; null means nothing has been shown yet.
     */
    private RecyclerView.Adapter adapter;

    public static BlockBooksFragment newInstance(final Bundle args) {
        BlockBooksFragment fragment = new BlockBooksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves block and title null when there are no arguments or no block in them. onLoadFinished
     * and showBooks call methods on block without a null check, so callers must put a Block under
     * PARAM_BLOCK.
     */
    private void readArguments(Bundle args) {
        if (args != null) {
            this.block = (Block) args.getSerializable(PARAM_BLOCK);
            this.title = this.block != null ? this.block.getTitle() : null;
        }
    }

    private void showBooks(final List<BookInfo> books, final BookFilter filter) {
        // Only BOOK_LIST gets the grid adapter with its filter, scroll listener and span sizes.
        // Every other type gets the simple list adapter, and the filter is not used on that path.
        if (BlockType.from(this.block.getType()) != BlockType.BOOK_LIST) {
            // если это просто список книг
            BookSimpleListAdapter simpleListAdapter = new BookSimpleListAdapter(getContext(), books, false);
            simpleListAdapter.setCardListener(this);
            this.adapter = simpleListAdapter;
        } else {
            // The cast expects the fragment's layout manager to be a GridLayoutManager and throws
            // ClassCastException for any other kind.
            GridLayoutManager layoutManager = (GridLayoutManager) getLinearLayoutManager();
            BookListAdapter listAdapter = new BookListAdapter(getContext(), books, filter);
            listAdapter.setCardListener(this);
            getRecyclerView().addOnScrollListener(listAdapter.getScrollListener());
            this.adapter = listAdapter;
            setupSpanSize(listAdapter, layoutManager, getColumnCount());
        }
        // The loaded list now lives in the adapter, so the loader is dropped; a later refresh
        // builds a new one through restartLoader and onCreateLoader.
        LoaderManager.getInstance(this).destroyLoader(R.id.loader_books);
        setAdapter(this.adapter);
        updateViewState();
    }

    /**
     * Span rule, traced per item: view type 0 takes 1 column, type 2147483646 takes all spanCount
     * columns (3 with a 3-column grid), and any other type returns -1.
     */
    private void setupSpanSize(final RecyclerView.Adapter recyclerAdapter, final GridLayoutManager layoutManager,
                               final int spanCount) {
        layoutManager.setSpanCount(spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                int itemViewType = recyclerAdapter.getItemViewType(position);
                if (itemViewType != 0) {
                    // view type 2147483646 spans the whole row
                    if (itemViewType != 2147483646) {
                        return -1;
                    }
                    return spanCount;
                }
                return 1;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is off. This class starts loads from onResume when no adapter exists and
        // from the status view action through onActionClick.
        setRefreshEnabled(false);
        readArguments(getArguments());
    }

    @Override
    public int getTitleRes() {
        return R.string.title_booklist;
    }

    @Override
    public void onActionClick() {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // restartLoader drops any current loader with this id and creates a fresh BlockLoader for
        // the same block through onCreateLoader.
        LoaderManager.getInstance(this).restartLoader(R.id.loader_books, null, this);
    }

    @Override
    public Loader<LoadResult> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case R.id.loader_books:
                return new BlockLoader(getContext(), this.block);
        }
        // An id other than loader_books yields null.
        return null;
    }

    @Override
    public void onBookClick(final BookCardView card, final BookInfo book) {
        // The book id and audio flag go under the keys id and isAudio. If the host activity is not
        // a MainActivity, the click does nothing.
        Bundle args = new Bundle();
        args.putLong("id", book.id);
        args.putBoolean("isAudio", book.isAudioBook());

        ActivityBase activity = (ActivityBase) getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).openScreenWithArgs(Screen.BOOKCARD, args);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setActivityTitle(this.title);
        // A non-null adapter means books were already shown, so it is reattached instead of
        // reloaded.
        if (this.adapter == null) {
            onRefreshData();
        } else {
            setAdapter(this.adapter);
            updateViewState();
        }
    }

    @Override
    public void onLoadFinished(Loader<LoadResult> loader, LoadResult data) {
        switch (loader.getId()) {
            case R.id.loader_books:
                // The result data is cast to List<BookInfo> without a check. The filter is parsed
                // for every load but used only on the BOOK_LIST path of showBooks.
                List<BookInfo> books = (List<BookInfo>) data.getData();
                BookFilter filter = BookFilter.parse(block.getResourceURI());
                showBooks(books, filter);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<LoadResult> loader) {
    }

}
