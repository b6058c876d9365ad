/*
 * Reads and writes book rows through the app's content provider, using the timestamp helpers
 * inherited from BaseRepository. insertBook and updateBook set changedAt with now() before handing
 * the book to the BooksDao helper. refreshBookByInfoId reads a row back and sends it through
 * updateBook, so the stored row is rewritten with a fresh changedAt. List queries walk a cursor
 * and build each Book with BookExtKt.parseBook, and getUserBooks also attaches a BookInfo from a
 * second query per row. The single-row lookups catch and log errors and return null, while the
 * list queries declare throws Exception.
 */
package ru.torbevik.data3;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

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

import timber.log.Timber;

public class BookRepository extends BaseRepository {

    public BookRepository(Context context) {
        super(context);
    }

    public void insertBook(Book book) {
        if (book != null) {
            // now() gives the ISO form with six fraction digits, so every stored insert carries
            // the moment it was written.
            book.changedAt = now();
            MybookDatabaseHelper.BooksDao.insert(getContext(), BookExtKt.toContentValues(book));
        }
    }

    public void updateBook(Book book) {
        if (book != null) {
            book.changedAt = now();
            MybookDatabaseHelper.BooksDao.update(getContext(), book);
        }
    }

    public void resetAvailableForUser() {
        // The selection is null, so every book_info row gets -1 in book_info_available_for_user.
        Uri uri = MybookDatabaseProvider.buildTableUri("book_info");
        ContentValues cv = new ContentValues();
        cv.put("book_info_available_for_user", -1);
        getContext().getContentResolver().update(uri, cv, null, null);
    }

    public void clearBooks() {
        MybookDatabaseHelper.BooksDao.clearTable(getContext());
    }

    public List<Book> getUserBooks(int reading_list) throws Exception {
        Uri uri = MybookDatabaseProvider.buildPlainUri("user_books_list");

        String selection;

        // Status 3 rows are always excluded, and a reading_list of -1 means no reading-list filter
        // is added.
        selection = "books.books_status" + " != " + 3;
        if (reading_list != -1) {
            selection += " AND " + "books_book_reading_list" + " LIKE ?";
        }
        // GROUP BY travels inside the selection string, so it only reaches the SQL through the way
        // the provider splices the selection into its query.
        selection += " GROUP BY " + "book_info" + "." + "_id";

        String[] selectionArgs = null;
        if (reading_list != -1) {
            // This is a substring match: a reading_list of 1 becomes "%1%", which also matches
            // stored values such as "11" or "21".
            selectionArgs = new String[]{"%" + reading_list + "%"};
        }

        Cursor cursor = getContext().getContentResolver().query(uri, null, selection,
                selectionArgs, "books_changed_at" + " DESC");


        List<Book> list = new ArrayList<>();
        // Rewinding to before the first row lets the moveToNext loop visit every row, the first
        // one included.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Book book = BookExtKt.parseBook(cursor);
            // This runs one extra query per row, and the bookInfo is null when that lookup fails.
            BookInfo bookInfo = getBookInfo(cursor.getLong(cursor.getColumnIndex("book_info__id")));
            book.bookInfo = bookInfo;
            list.add(book);
        }
        cursor.close();
        return list;
    }

    public List<Book> getAllBooks() throws Exception {
        Uri uri = MybookDatabaseProvider.buildTableUri("books");

        // Unlike getUserBooks, this excludes status 0 rather than 3, and it attaches no bookInfo.
        String selection = "books.books_status" + " != " + 0;

        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, null, null);

        List<Book> list = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Book book = BookExtKt.parseBook(cursor);
            list.add(book);
        }
        cursor.close();
        return list;
    }

    /**
     * Books whose books_status equals the given status, as stored (bookInfo not attached).
     */
    public List<Book> getAllByStatus(int status) throws Exception {
        Uri uri = MybookDatabaseProvider.buildTableUri("books");
        String selection = "books.books_status" + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(status)};

        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);

        List<Book> list = new ArrayList<>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            list.add(BookExtKt.parseBook(cursor));
        }
        cursor.close();
        return list;
    }

    public void deleteBook(Book book) {
        MybookDatabaseHelper.BooksDao.deleteByBook(getContext(), book);
    }

    public Book getBookByInfoId(long bookId) {
        // Matches book_info._id, while getBookByBookId matches books.books_book_info_id; both go
        // through queryBook.
        return queryBook(bookId, "book_info", "_id");
    }

    public Book getBookByBookId(long bookId) {
        return queryBook(bookId, "books", "books_book_info_id");
    }

    public BookInfo getBookInfo(long bookId) {
        BookInfo bookInfo = null;
        Cursor cursor = null;
        try {
            Uri uri = MybookDatabaseProvider.buildPlainUri("book_info_query");
            String selection = "book_info" + "." + "_id" + "=?";
            String[] selectionArgs = new String[]{String.valueOf(bookId)};


            cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs,null);
            // The result of moveToFirst is ignored, so with no matching row the reader gets an
            // empty cursor, and any exception it throws lands in the catch, leaving null.
            cursor.moveToFirst();
            bookInfo = BookInfoExtKt.readBookInfo(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return bookInfo;
    }

    /**
     * Builds a "table.column=?" selection from the two names against the book_query URI, and
     * returns null after logging through Timber on any exception.
     */
    private Book queryBook(long bookId, String table_name, String table_id) {
        Book book = null;
        Cursor cursor = null;
        try {
            Uri uri = MybookDatabaseProvider.buildTableUri("book_query");
            String selection = table_name + "." + table_id + "=?";
            String[] selectionArgs = new String[]{String.valueOf(bookId)};


            cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs,null);
            cursor.moveToFirst();
            book = BookExtKt.readBook(cursor);
        } catch (Exception e) {
            Timber.e(new Exception("Failed to retrieve book with book info id = [" + bookId + "]", e));
        } finally {
            if (cursor != null) cursor.close();
        }
        return book;
    }

    public ReadingProgress getReadingProgress(long bookId) {
        ReadingProgress readingProgress = null;
        try {
            // Uses the application instance rather than getContext(), and takes the current screen
            // orientation to store on the state and pass to the conversion.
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

            // Returns null when no books_opened row has this _id, or when any exception is thrown.
            if (state != null) {
                state.setOrientation(orientation);
                // convert to API readingProgress
                readingProgress = ReadingProgress.fromReadingState(state, orientation);
            }

        } catch (Exception e) {
            u.a.a.a.logging.AppLogger.logThrowable(e);
        }

        return readingProgress;
    }

    public void refreshBookByInfoId(long bookInfoId) {
        Uri uri = MybookDatabaseProvider.buildPlainUri("user_books_list");
        String selection = "books" + "." + "books_book_info_id" + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(bookInfoId)};
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, selectionArgs, null);
        cursor.moveToPosition(-1);
        // Only the first matching row is refreshed, and nothing is written when no row matches.
        if (cursor.moveToNext()) {
            Book book = BookExtKt.parseBook(cursor);
            updateBook(book);
        }
        cursor.close();
    }
}
