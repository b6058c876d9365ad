/*
 * Keeps a local SQLite table of search suggestion strings with per-category count columns, opened
 * through a private SQLiteOpenHelper when create() is called. The writable database is opened once
 * in the constructor and held for the object's life, and each method runs against it directly on
 * the caller's thread. insertSuggestion stores a string with every count set to -1,
 * searchSuggestions returns a substring-matching cursor newest first, and count and clear act on
 * the whole table.
 */
package ru.torbevik.data3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import u.a.a.a.logging.AppLogger;

public class SuggestionDb {

    private SQLiteDatabase database;

    private SuggestionDb(Context context) {
        // The version is 2, so on any upgrade to it onUpgrade's oldVersion < 3 branch runs,
        // dropping the stored suggestions.
        SuggestionOpenHelper suggestionOpenHelper = new SuggestionOpenHelper(context, "SUGGESTION_DB", null, 2);
        database = suggestionOpenHelper.getWritableDatabase();

    }

    public static SuggestionDb create(Context context) {
        return new SuggestionDb(context);
    }

    public void clear() {
        database.delete("SUGGESTION_TB", null, null);
    }

    /**
     * The query is distinct, and the caller owns the returned cursor and must close it.
     */
    public Cursor searchSuggestions(String search, int limit) {
        String[] columns = new String[]{"_id",
                "suggestion",
                "books_count",
                "authors_count",
                "booksets_count",
                "genres_count",
                "niches_count",
                "series_count",
                "tag_count",
                "total_count"};

        String selection = "suggestion LIKE ?";

        // The search text is wrapped as "%text%", so any % or _ inside it also acts as a wildcard,
        // and an empty search matches every row.
        String[] arguments = {"%" + search + "%"};

        return database.query(true,
                "SUGGESTION_TB",
                columns,
                selection,
                arguments,
                null, null, "_id DESC",
                limit > 0 ? String.valueOf(limit): null);
    }

    public int count() {
        String selectQuery = "SELECT  * FROM SUGGESTION_TB";
        // The cursor loads the rows only so they can be counted, and an empty table gives 0.
        Cursor cursor = database.rawQuery(selectQuery, null);
        int res = cursor.getCount();
        cursor.close();
        return res;
    }

    public long insertSuggestion(String suggestion) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("suggestion", suggestion);
        // Every count column starts at -1.
        initialValues.put("books_count", -1);
        initialValues.put("authors_count", -1);
        initialValues.put("booksets_count", -1);
        initialValues.put("genres_count", -1);
        initialValues.put("niches_count", -1);
        initialValues.put("series_count", -1);
        initialValues.put("tag_count", -1);
        initialValues.put("total_count", -1);

        // Because suggestion is UNIQUE ON CONFLICT REPLACE, inserting an existing string replaces
        // its row with one that has a fresh autoincrement _id, which moves it to the top of the
        // _id DESC search order.
        long id = database.insertOrThrow("SUGGESTION_TB", null, initialValues);
        AppLogger.log("SearchDB", "insertSuggestion:" + suggestion + ",id=" + id);
        return id;
    }

    private class SuggestionOpenHelper extends SQLiteOpenHelper {

        public SuggestionOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL("CREATE TABLE " + "SUGGESTION_TB" + " (" +
                    BaseColumns._ID + " integer primary key autoincrement, " +
                    "suggestion" + " TEXT UNIQUE ON CONFLICT REPLACE, " +
                    "books_count" + " INTEGER, " +
                    "authors_count" + " INTEGER, " +
                    "booksets_count" + " INTEGER, " +
                    "genres_count" + " INTEGER, " +
                    "niches_count" + " INTEGER, " +
                    "series_count" + " INTEGER, " +
                    "total_count" + " INTEGER, " +
                    "tag_count" + " INTEGER" +
                    ")");
            AppLogger.log("SearchDB", "DB CREATED");
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Any old version below 3 drops the table and recreates it empty, so the stored
            // suggestions are lost.
            if (oldVersion < 3) {
                database.execSQL("DROP TABLE IF EXISTS SUGGESTION_TB;");

                database.execSQL("CREATE TABLE " + "SUGGESTION_TB" + " (" +
                        BaseColumns._ID + " integer primary key autoincrement, " +
                        "suggestion" + " TEXT UNIQUE ON CONFLICT REPLACE, " +
                        "books_count" + " INTEGER, " +
                        "authors_count" + " INTEGER, " +
                        "booksets_count" + " INTEGER, " +
                        "genres_count" + " INTEGER, " +
                        "niches_count" + " INTEGER, " +
                        "series_count" + " INTEGER, " +
                        "total_count" + " INTEGER, " +
                        "tag_count" + " INTEGER" +
                        ")");
            }
        }

    }
}
