/*
 * Serves the app's SQLite data through content URIs. query turns a URI and its arguments into raw
 * SQL over either one table or a named join from QUERIES, while insert, bulkInsert, update and
 * delete write only to plain tables. After a write, notifyTableChanged notifies the table's URI
 * and the URI of every join that reads it. query registers each cursor on that same bare URI, so
 * the notification reaches it whatever parameters the caller used. QUERIES is filled once when the
 * class loads, and helper is set in onCreate and read by every data method.
 */
package ru.torbevik.gang018.utils;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The content provider over the "mybook" database of {@link MybookDatabaseHelper}, at the
 * "ru.torbevik.db.provider" authority. A URI names a table by its last path segment, or one of
 * the joined queries below ("book_query", "book_info_query", "user_books_list", ...), which can
 * only be read.
 * <p>
 * The selection is put into the SQL text as it is, right after WHERE and before the provider's
 * own ORDER BY and LIMIT, so callers may end it with a GROUP BY.
 * <p>
 * Query parameters: "notify=false" (no change notification for writes), "mode=replace" (rows that
 * clash on a key replace the stored ones), "limit=N" (at most N rows are read), "plain=true" (the
 * returned cursor is not registered for change notification).
 */
public class MybookDatabaseProvider extends ContentProvider {

    public static final String AUTHORITY = "ru.torbevik.db.provider";

    private static final String PARAM_NOTIFY = "notify";
    private static final String PARAM_MODE = "mode";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_PLAIN = "plain";

    /** How inserts treat a row that clashes on a unique or primary key. */
    public enum WriteMode {
        /**
         * The only mode there is; its name() is the text the builders put into the mode parameter
         * and the text conflictAlgorithm compares against.
         */
        REPLACE
    }

    /** A query over joined tables: what it selects, from where, and which tables it reads. */
    private static final class JoinedQuery {
        final String columns;
        final String from;
        /**
         * Every table the query reads; notifyTableChanged walks this list to find which query URIs
         * to notify when one of these tables changes.
         */
        final List<String> tables;

        JoinedQuery(String columns, String from, String... tables) {
            this.columns = columns;
            this.from = from;
            this.tables = Arrays.asList(tables);
        }
    }

    /**
     * Shared by the three book queries, so rightholder, review, rating and main author are joined
     * the same way in each. The left outer joins keep a book_info row that has none of them, with
     * nulls in their columns, and a book with several reviews gives one row per review.
     */
    private static final String BOOK_INFO_JOINS =
            " LEFT OUTER JOIN rightholder ON rightholder.rightholder_id = book_info.book_info_rightholder_id" +
            " LEFT OUTER JOIN review ON review.review_book = book_info._id" +
            " LEFT OUTER JOIN rating ON rating._id = book_info.book_info_rating_id" +
            " LEFT OUTER JOIN author ON author.author_id = book_info.book_info_main_author_id";

    private static final String BOOK_INFO_COLUMNS =
            "book_info._id AS book_info__id, book_info.*, rightholder.*, review.*, rating.*, author.*";

    /**
     * books and book_info both have an _id column, so each is also selected under its own alias,
     * books_id and book_info__id. That keeps each readable apart from the plain _id columns that
     * books.* and book_info.* bring.
     */
    private static final String BOOK_COLUMNS =
            "books._id AS books_id, " + BOOK_INFO_COLUMNS + ", books.*";

    private static final String[] BOOK_INFO_TABLES = {"book_info", "rightholder", "review", "rating", "author"};

    /**
     * Filled only by the static block below. Its keys are both the path segments that query looks
     * up and the names whose URIs notifyTableChanged notifies.
     */
    private static final Map<String, JoinedQuery> QUERIES = new HashMap<>();

    static {
        QUERIES.put("book_info_query", new JoinedQuery(BOOK_INFO_COLUMNS,
                "book_info" + BOOK_INFO_JOINS, BOOK_INFO_TABLES));
        // book_query keeps books that have no book_info row, with nulls in those columns, while
        // user_books_list below uses an inner join and drops them.
        QUERIES.put("book_query", new JoinedQuery(BOOK_COLUMNS,
                "books LEFT OUTER JOIN book_info ON book_info._id = books.books_book_info_id" + BOOK_INFO_JOINS,
                concat(BOOK_INFO_TABLES, "books")));
        QUERIES.put("user_books_list", new JoinedQuery(BOOK_COLUMNS,
                "books INNER JOIN book_info ON book_info._id = books.books_book_info_id" + BOOK_INFO_JOINS,
                concat(BOOK_INFO_TABLES, "books")));
        QUERIES.put("user_shelves_list", new JoinedQuery("shelves.*", "shelves", "shelves"));
        QUERIES.put("main_booksets_query", new JoinedQuery("booksets.*, main_booksets.main_booksets_bookset_id",
                "main_booksets INNER JOIN booksets ON booksets._id = main_booksets.main_booksets_bookset_id",
                "main_booksets", "booksets"));
        QUERIES.put("book_info_authors_query", new JoinedQuery("book_authors.*, author.*",
                "book_authors INNER JOIN author ON author.author_id = book_authors.book_authors_author_id",
                "book_authors", "author"));
        QUERIES.put("book_info_actors_query", new JoinedQuery("book_actors.*, actor.*",
                "book_actors INNER JOIN actor ON actor.actor_id = book_actors.book_actors_actor_id",
                "book_actors", "actor"));
        // One summary row: the number of the user's books and the book opened last (null columns
        // when no book was opened yet).
        QUERIES.put("get_count_of_books_and_last_read_book", new JoinedQuery(
                "(SELECT count(*) FROM books WHERE books.books_status != 3) AS alias_count_of_books, last_read._id AS _id, last_read.book_info_name AS book_info_name",
                "(SELECT 1) LEFT OUTER JOIN (SELECT book_info._id AS _id, book_info.book_info_name AS book_info_name" +
                        " FROM books_opened INNER JOIN book_info ON book_info._id = books_opened._id" +
                        " ORDER BY CAST(books_opened.timestamp AS INTEGER) DESC LIMIT 1) AS last_read",
                "books", "books_opened", "book_info"));
    }

    /**
     * Returns a new array one longer than tables, with table at the end: the five book_info tables
     * plus books make six. tables itself is left unchanged.
     */
    private static String[] concat(String[] tables, String table) {
        String[] result = Arrays.copyOf(tables, tables.length + 1);
        result[tables.length] = table;
        return result;
    }

    private MybookDatabaseHelper helper;

    public static Uri.Builder newUriBuilder() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(AUTHORITY);
    }

    public static Uri buildTableUri(String table) {
        return newUriBuilder().appendPath(table).build();
    }

    /** A URI whose query result is read once: its cursor is not registered for change notification. */
    public static Uri buildPlainUri(String table) {
        return newUriBuilder().appendPath(table).appendQueryParameter(PARAM_PLAIN, "true").build();
    }

    public static Uri buildNoNotifyUri(String table) {
        return newUriBuilder().appendPath(table).appendQueryParameter(PARAM_NOTIFY, "false").build();
    }

    public static Uri buildTableUriWithMode(String table, WriteMode mode) {
        return newUriBuilder().appendPath(table).appendQueryParameter(PARAM_MODE, mode.name()).build();
    }

    public static Uri buildNoNotifyUriWithMode(String table, WriteMode mode) {
        return newUriBuilder().appendPath(table)
                .appendQueryParameter(PARAM_NOTIFY, "false")
                .appendQueryParameter(PARAM_MODE, mode.name())
                .build();
    }

    public static Uri buildLimitedUri(String table, int limit) {
        return newUriBuilder().appendPath(table).appendQueryParameter(PARAM_LIMIT, String.valueOf(limit)).build();
    }

    @Override
    public boolean onCreate() {
        helper = new MybookDatabaseHelper(getContext());
        return true;
    }

    private static String tableOf(Uri uri) {
        // Only the last segment counts: for .../books/7 the table name would be 7. An empty or
        // missing segment, as in a URI with the authority alone, throws.
        String table = uri.getLastPathSegment();
        if (TextUtils.isEmpty(table)) {
            throw new IllegalArgumentException("No table in uri " + uri);
        }
        return table;
    }

    private static String writableTableOf(Uri uri) {
        String table = tableOf(uri);
        // Names of joined queries are rejected here, so every write targets a real table.
        if (QUERIES.containsKey(table)) {
            throw new IllegalArgumentException("Query " + table + " can only be read: " + uri);
        }
        return table;
    }

    private static boolean needNotify(Uri uri) {
        // Any value other than exactly false, or no value at all, means observers are notified.
        return !"false".equals(uri.getQueryParameter(PARAM_NOTIFY));
    }

    private static int conflictAlgorithm(Uri uri) {
        // Only the exact text REPLACE, which the builders write through mode.name(), selects
        // replacement; any other value, or none, gives CONFLICT_NONE.
        return WriteMode.REPLACE.name().equals(uri.getQueryParameter(PARAM_MODE))
                ? SQLiteDatabase.CONFLICT_REPLACE
                : SQLiteDatabase.CONFLICT_NONE;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String name = tableOf(uri);
        JoinedQuery joined = QUERIES.get(name);
        String columns;
        // A non-empty projection replaces the default columns, so on a join it must use names the
        // join provides. For example, {books_id, book_info_name} on book_query becomes SELECT
        // books_id, book_info_name FROM books LEFT OUTER JOIN ...
        if (projection != null && projection.length > 0) {
            columns = TextUtils.join(", ", projection);
        } else {
            // With no projection, a join selects its own column list and a plain table selects
            // every column.
            columns = joined != null ? joined.columns : "*";
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM ").append(joined != null ? joined.from : name);
        if (!TextUtils.isEmpty(selection)) {
            sql.append(" WHERE ").append(selection);
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            sql.append(" ORDER BY ").append(sortOrder);
        }
        String limit = uri.getQueryParameter(PARAM_LIMIT);
        if (!TextUtils.isEmpty(limit)) {
            // parseInt rejects a non-numeric limit with NumberFormatException before any SQL runs;
            // a value such as 20 is appended as LIMIT 20.
            sql.append(" LIMIT ").append(Integer.parseInt(limit));
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql.toString(), selectionArgs);
        if (!"true".equals(uri.getQueryParameter(PARAM_PLAIN))) {
            // Registered on the bare URI of the table or join, without query parameters, because
            // that is the URI notifyTableChanged notifies.
            cursor.setNotificationUri(getContext().getContentResolver(), buildTableUri(name));
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = writableTableOf(uri);
        // Without mode=replace a row that clashes on a key is left out (-1): a batch of books brings the
        // same rightholder or tag once per book.
        int algorithm = conflictAlgorithm(uri) == SQLiteDatabase.CONFLICT_REPLACE ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE;
        long id = helper.getWritableDatabase().insertWithOnConflict(table, null, values, algorithm);
        if (needNotify(uri)) {
            notifyTableChanged(table);
        }
        // The id is appended whatever it is, so a row left out on a key clash yields a URI ending
        // in -1.
        return ContentUris.withAppendedId(buildTableUri(table), id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = writableTableOf(uri);
        int algorithm = conflictAlgorithm(uri) == SQLiteDatabase.CONFLICT_REPLACE ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE;
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;
        // One transaction around all rows: if an insert throws, nothing is stored, and the batch
        // commits once rather than once per row.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // Rows that clash on a key return -1 and are not counted: 10 values of which 3
                // clash give a count of 7.
                if (db.insertWithOnConflict(table, null, value, algorithm) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are notified once for the whole batch, and not at all when no row was stored.
        if (needNotify(uri) && count > 0) {
            notifyTableChanged(table);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = writableTableOf(uri);
        // Unlike inserts, no mode means CONFLICT_NONE here, which is SQLite's default handling of
        // a key clash. A null selection updates every row.
        int count = helper.getWritableDatabase()
                .updateWithOnConflict(table, values, selection, selectionArgs, conflictAlgorithm(uri));
        if (needNotify(uri) && count > 0) {
            notifyTableChanged(table);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = writableTableOf(uri);
        // A null selection deletes every row of the table and returns that number.
        int count = helper.getWritableDatabase().delete(table, selection, selectionArgs);
        if (needNotify(uri) && count > 0) {
            notifyTableChanged(table);
        }
        return count;
    }

    /** Runs the whole batch in one transaction: either every operation is applied or none. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            // super.applyBatch runs each operation through this provider's insert, update and
            // delete. An exception from any of them skips setTransactionSuccessful, so
            // endTransaction closes the transaction without committing it.
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /** Tells the observers of the table and of each joined query that reads it. */
    private void notifyTableChanged(String table) {
        ContentResolver resolver = getContext().getContentResolver();
        // The table URI is notified first, then one URI per join that lists the table. For
        // example, a write to author also notifies book_info_query, book_query, user_books_list
        // and book_info_authors_query.
        resolver.notifyChange(buildTableUri(table), null);
        for (Map.Entry<String, JoinedQuery> entry : QUERIES.entrySet()) {
            if (entry.getValue().tables.contains(table)) {
                resolver.notifyChange(buildTableUri(entry.getKey()), null);
            }
        }
    }
}
