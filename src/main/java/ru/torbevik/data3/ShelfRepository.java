/*
 * Reads and writes shelves, the book-to-shelf links in book_shelves, series and book info through
 * the content provider. Shelf reads attach each shelf's links through getShelfBooks, which skips
 * status-3 links, and getShelvesForBook applies the same filter from the book's side.
 * getBookByBookInfoId assembles a full Book by chaining getBookInfoById, which adds series through
 * getSeriesForBook and getSeriesById, with getReadingProgress. The two observe methods wrap their
 * queries in RxJava Singles subscribed on the io scheduler, while every other method runs on the
 * caller's thread. The write methods set changedAt with now() before calling the V1ShelvesDao
 * helper.
 */
package ru.torbevik.data3;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import ru.torbevik.MyBookApplication;
import ru.torbevik.gang018.model.helper.ReadingState;
import ru.torbevik.gang018.utils.MybookDatabaseHelper;
import ru.torbevik.gang018.utils.MybookDatabaseProvider;
import ru.torbevik.net.model.Book;
import ru.torbevik.net.model.BookExtKt;
import ru.torbevik.net.model.BookInfo;
import ru.torbevik.net.model.BookInfoExtKt;
import ru.torbevik.net.model.ReadingProgress;
import ru.torbevik.net.model.ReadingStateExtKt;
import ru.torbevik.net.model.Series;
import ru.torbevik.net.model.SeriesExtKt;
import ru.torbevik.net.model.V1Shelf;
import ru.torbevik.net.model.V1ShelfExtKt;
import ru.torbevik.net.model.V1ShelvesBook;
import ru.torbevik.net.model.V1ShelvesBookExtKt;

public class ShelfRepository extends BaseRepository {

    public ShelfRepository(Context context) {
        super(context);
    }

    public void clearShelves() {
        MybookDatabaseHelper.V1ShelvesDao.clearTable(getContext());
    }

    public void saveShelves(List<V1Shelf> shelves) {
        // Clearing first means any shelf missing from the given list does not survive the save.
        MybookDatabaseHelper.V1ShelvesDao.clearTable(getContext());
        MybookDatabaseHelper.V1ShelvesDao.saveShelves(getContext(), shelves);
    }

    public LinkedHashMap<Long, V1Shelf> getAllShelves() throws Exception {
        Uri uri = MybookDatabaseProvider.buildPlainUri("user_shelves_list");
        // Status 3 shelves are skipped, and the rows come newest changedAt first.
        String selection = "shelves.shelves_status" + " != " + 3;

        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, null, "shelves_changed_at" + " DESC");

        // The LinkedHashMap keeps the cursor order keyed by shelf id, and if an id repeats, the
        // later shelf replaces the value but keeps the first one's position.
        LinkedHashMap<Long, V1Shelf> list = new LinkedHashMap<>();
        if (cursor != null) {
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                V1Shelf shelf = V1ShelfExtKt.readV1Shelf(cursor);
                shelf.shelvesBooks = getShelfBooks(shelf);
                list.put(shelf.id, shelf);
            }
            cursor.close();
        }
        return list;
    }

    public ArrayList<V1ShelvesBook> getShelvesForBook(final Book book) {
        ArrayList<V1ShelvesBook> bookShelves = new ArrayList<>();

        Uri bookShelvesUri = MybookDatabaseProvider.buildTableUri("book_shelves");
        // take only not deleted
        String selection = "book_shelves" + "." + "book_shelves_book_id" + "=?"
                + " AND "
                + "book_shelves" + "." + "book_shelves_status" + " != " + 3;

        // Both book and book.bookInfo must be non-null, and book_shelves_book_id is matched
        // against the book_info id, not a books row id.
        String[] selectionArgs = new String[]{String.valueOf(book.bookInfo.id)};

        Cursor bookShelvesCursor = getContext().getContentResolver().query(bookShelvesUri, null, selection, selectionArgs,null);
        if (bookShelvesCursor != null) {
            bookShelvesCursor.moveToPosition(-1);
            while (bookShelvesCursor.moveToNext()) {
                // Rows for which the reader returns null are skipped.
                V1ShelvesBook link = V1ShelvesBookExtKt.readV1ShelvesBookWithBook(bookShelvesCursor, book);
                if (link != null) {
                    bookShelves.add(link);
                }
            }
            bookShelvesCursor.close();
        }

        return bookShelves;
    }

    private List<Series> getSeriesForBook(final long bookId) {
        List<Series> series_list = new ArrayList<>();

        Uri bookSeriesUri = MybookDatabaseProvider.buildTableUri("book_series");
        String selection = "book_series" + "." + "book_series_book_id" + "=?";
        String[] selectionArgs = new String[]{String.valueOf(bookId)};

        Cursor bookSeriesCursor = getContext().getContentResolver().query(bookSeriesUri, null, selection, selectionArgs, null);
        if (bookSeriesCursor != null) {
            bookSeriesCursor.moveToPosition(-1);
            while (bookSeriesCursor.moveToNext()) {
                // The order from book_series_series_order is copied onto each Series, and a series
                // id with no row in series is dropped.
                long series_id = bookSeriesCursor.getLong(bookSeriesCursor.getColumnIndex("book_series_series_id"));
                int order = bookSeriesCursor.getInt(bookSeriesCursor.getColumnIndex("book_series_series_order"));
                Series serie = getSeriesById(series_id);
                if (serie != null) {
                    serie.setOrder(order);
                    series_list.add(serie);
                }
            }
            bookSeriesCursor.close();
        }

        return series_list;
    }

    public Series getSeriesById(long series_id) {
        Series series = null;
        Uri seriesUri = MybookDatabaseProvider.buildTableUri("series");
        String selection = "series" + "." + "_id" + "=?";
        String[] selectionArgs = new String[]{String.valueOf(series_id)};

        Cursor seriesCursor = getContext().getContentResolver().query(seriesUri, null, selection, selectionArgs, null);
        // Returns null when the cursor is null or empty, and the cursor is closed on both paths.
        if (seriesCursor != null && seriesCursor.moveToFirst() && seriesCursor.getCount() > 0 ) {
            series = SeriesExtKt.readSeries(seriesCursor);
            seriesCursor.close();
        } else if (seriesCursor != null) {
            seriesCursor.close();
        }
        return series;
    }

    public BookInfo getBookInfoById(long bookId) {
        BookInfo bookInfo = null;

        Uri bookInfoUri = MybookDatabaseProvider.buildTableUri("book_info_query");
        String selection = "book_info" + "." + "_id" + "=?";
        String[] selectionArgs = new String[]{String.valueOf(bookId)};

        Cursor bookInfoCursor = getContext().getContentResolver().query(bookInfoUri, null, selection, selectionArgs, null);
        if (bookInfoCursor != null && bookInfoCursor.moveToFirst() && bookInfoCursor.getCount() > 0) {

            bookInfo = BookInfoExtKt.readBookInfo(bookInfoCursor);
            // The cursor is closed before getSeriesForBook runs its own query, so only one cursor
            // is open at a time.
            bookInfoCursor.close();

            // get series for data
            if (bookInfo != null) {
                // The same id used for book_info._id is matched against book_series_book_id.
                bookInfo.series = getSeriesForBook(bookId);
            }
        } else if (bookInfoCursor != null) {
            bookInfoCursor.close();
        }

        return bookInfo;
    }

    public Book getBookByBookInfoId(long bookId) {
        Book book = null;
        BookInfo bookInfo;

        Cursor cursor = null;

        try {
            // Unlike getBookByInfoId in BookRepository, this goes through buildPlainUri and
            // matches books.books_book_info_id.
            Uri uri = MybookDatabaseProvider.buildPlainUri("book_query");
            String selection = "books" + "." + "books_book_info_id" + "=?";
            String[] selectionArgs = new String[]{String.valueOf(bookId)};


            cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor == null) {
                // The early return still passes through finally, where a null cursor is not
                // closed.
                return book;
            }
            cursor.moveToFirst();
            // With no matching row, book stays null and null is returned.
            if (cursor.getCount() > 0) {
                book = BookExtKt.readBook(cursor);
                bookInfo = getBookInfoById(bookId);
                // bookInfo may be null here, and the book is then returned without info or reading
                // progress.
                book.bookInfo = bookInfo;
                if (bookInfo != null) {
                    bookInfo.readingProgress = getReadingProgress(bookInfo.id);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return book;
    }

    /**
     * Does the same books_opened lookup as BookRepository.getReadingProgress, but it reports
     * errors with printStackTrace and returns null.
     */
    private ReadingProgress getReadingProgress(long bookId) {
        ReadingProgress readingProgress = null;
        try {
            Application application = MyBookApplication.getInstance();

            int orientation = application.getResources().getConfiguration().orientation;

            Uri uri = MybookDatabaseProvider.buildTableUri("books_opened");
            String selection = "_id" + "=?";
            String[] selectionArgs = new String[]{String.valueOf(bookId)};

            ReadingState state = null;

            Cursor cursor = application.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    state = ReadingStateExtKt.readReadingState(cursor);
                }
                cursor.close();
            }

            if (state != null) {
                state.setOrientation(orientation);
                // convert to API readingProgress
                readingProgress = ReadingProgress.fromReadingState(state, orientation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return readingProgress;
    }

    public V1Shelf getShelfById(long id) {
        V1Shelf shelf = null;

        Uri uri = MybookDatabaseProvider.buildPlainUri("shelves");
        String selection = "shelves" + "." + "_id" + " =?";
        String[] selectionArgs = new String[]{String.valueOf(id)};

        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
        if (cursor != null) {
            // Only the first matching row is read, and the result is null when there is none.
            if (cursor.moveToFirst()) {
                shelf = V1ShelfExtKt.readV1Shelf(cursor);
                shelf.shelvesBooks = getShelfBooks(shelf);
            }
            cursor.close();
        }
        return shelf;
    }

    /**
     * Built lazily with Single.fromCallable and subscribed on Schedulers.io(), so the query runs on each subscription off
     * the caller's thread. This excludes status 0, unlike getAllShelves which excludes 3.
     */
    public Single<List<V1Shelf>> observeShelves() {
        // A null cursor gives an empty list rather than an error. The finally block closes the
        // cursor even if reading throws, and the Single then emits that error. The getShelfBooks
        // query for each shelf also runs on the io thread.
        return Single.fromCallable(() -> {
            Uri shelvesUri = MybookDatabaseProvider.buildTableUri("shelves");
            String selection = "shelves" + "." + "shelves_status" + " != " + 0;

            Cursor shelvesCursor = getContext().getContentResolver().query(shelvesUri, null, selection, null,null);
            if (shelvesCursor == null) {
                return Collections.<V1Shelf>emptyList();
            }
            try {
                shelvesCursor.moveToPosition(-1);
                List<V1Shelf> shelves = new ArrayList<>();
                while (shelvesCursor.moveToNext()) {
                    V1Shelf shelf = V1ShelfExtKt.readV1Shelf(shelvesCursor);
                    shelf.shelvesBooks = getShelfBooks(shelf);
                    shelves.add(shelf);
                }
                return shelves;
            } finally {
                shelvesCursor.close();
            }
        }).subscribeOn(Schedulers.io());
    }

    public Single<List<String>> observeShelfBookUris(V1Shelf shelf) {
        return Single.fromCallable(() -> {
            Uri shelfBooksUri = MybookDatabaseProvider.buildTableUri("book_shelves");
            // This keeps only the status-3 links, the reverse of getShelfBooks, and collects their
            // resourceUri values. SQLite accepts "==" as equality.
            String selection = "book_shelves" + "." + "book_shelves_shelf_id" + "=?"
                    + " AND "
                    + "book_shelves" + "." + "book_shelves_status"
                    + " == " + 3;
            String[] selectionArgs = new String[]{String.valueOf(shelf.id)};
            Cursor shelfBooksCursor = getContext().getContentResolver().query(shelfBooksUri, null, selection, selectionArgs,null);

            if (shelfBooksCursor == null) {
                return Collections.<String>emptyList();
            }
            try {
                shelfBooksCursor.moveToPosition(-1);
                List<String> deletedBooksUris = new ArrayList<>();

                while (shelfBooksCursor.moveToNext()) {
                    V1ShelvesBook shelvesBook = V1ShelvesBookExtKt.readV1ShelvesBookWithShelf(shelfBooksCursor, shelf);
                    // Rows the reader cannot turn into a link are skipped, but a link whose
                    // resourceUri is null is still added.
                    if (shelvesBook == null) {
                        continue;
                    }
                    String resource_uri = shelvesBook.resourceUri;
                    deletedBooksUris.add(resource_uri);
                }
                return deletedBooksUris;
            } finally {
                shelfBooksCursor.close();
            }
        }).subscribeOn(Schedulers.io());
    }

    private ArrayList<V1ShelvesBook> getShelfBooks(V1Shelf shelf) {
        // The shelf must be non-null, and its id selects the links that are not in status 3.
        long id = shelf.id;
        ArrayList<V1ShelvesBook> shelvesBooks = new ArrayList<>();

        Uri shelvesBooksUri = MybookDatabaseProvider.buildTableUri("book_shelves");
        // take only not deleted
        String selection = "book_shelves" + "." + "book_shelves_shelf_id" + "=?"
                + " AND "
                + "book_shelves" + "." + "book_shelves_status" + " != " + 3;
        String[] selectionArgs = new String[]{String.valueOf(id)};


        Cursor shelvesBooksCursor = getContext().getContentResolver().query(shelvesBooksUri, null, selection, selectionArgs, null);
        if (shelvesBooksCursor != null) {
            shelvesBooksCursor.moveToPosition(-1);
            while (shelvesBooksCursor.moveToNext()) {
                V1ShelvesBook link = V1ShelvesBookExtKt.readV1ShelvesBookWithShelf(shelvesBooksCursor, shelf);
                if (link != null) {
                    shelvesBooks.add(link);
                }
            }
            shelvesBooksCursor.close();
        }

        return shelvesBooks;
    }

    public void updateShelfBook(final V1ShelvesBook shelvesBook) {
        if (shelvesBook != null) {
            // The timestamp goes on the parent shelf, not on the link, and replaceBook receives
            // both of them.
            shelvesBook.shelf.changedAt = now();
            MybookDatabaseHelper.V1ShelvesDao.replaceBook(getContext(), shelvesBook.shelf, shelvesBook);
        }
    }

    public void updateShelf(final V1Shelf shelf) {
        if (shelf != null) {
            shelf.changedAt = now();
            // Writes through the DAO's insert with the shelf's content values, not through an
            // update call.
            MybookDatabaseHelper.V1ShelvesDao.insert(getContext(), V1ShelfExtKt.toContentValues(shelf));
        }
    }

}
